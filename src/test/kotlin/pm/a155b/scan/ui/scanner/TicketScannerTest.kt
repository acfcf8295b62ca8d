/*
 * Runs one long scenario through the ticket scanner of the EINLASS-01 station, with NFC, camera
 * permission and ML Kit prepared first. Codes come in through the manual input dialog or an NFC
 * tag. Local helpers read the result card and the three session counters, and wait out the card's
 * timer. Each step checks texts, counters, vibration and tones under the scan mode and settings
 * then in force. State carries over between steps, so their order matters, and the test ends by
 * asking the server which tickets are checked in.
 */
package pm.a155b.scan.ui.scanner

import android.Manifest
import android.media.ToneGenerator
import android.nfc.NdefRecord
import android.os.Looper
import android.os.VibratorManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.common.internal.MlKitInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.ShadowVibrator
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.enableNfc
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.ndefTag
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import ticketserver.TicketServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TicketScannerTest {
    private lateinit var server: TicketServer
    /**
     * Getters, so each use builds a fresh AppPreferences on the application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferences(app)

    @Before fun start() { server = startServer() }
    @After fun stop() = server.stop()

    @Test
    fun scansByHandAndNfcWithCountersFeedbackModesAndTorch() {
        val nfc = enableNfc()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // ML Kit's init provider, which the platform starts with the app (Robolectric does not on its own).
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "pm.a155b.scan.mlkitinitprovider")
        val scanner = Robolectric.buildActivity(TicketScannerActivity::class.java, openTile(loginToHub("EINLASS-01", "1111"), R.id.tileTicketScanner)).setup().get()
        val text = { id: Int -> scanner.findViewById<TextView>(id).text.toString() }
        val card = scanner.findViewById<View>(R.id.cardResult)
        val vibrator = shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator)
        // Opens the manual input dialog, fills the first EditText in its view tree and confirms;
        // result() then reads the outcome.
        fun enter(code: String) {
            scanner.findViewById<View>(R.id.btnManualInput).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            firstEditText(dialog.window!!.decorView)!!.setText(code)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        fun result(): List<String> {
            shadowOf(Looper.getMainLooper()).idle() // the dialog's click and the NFC read arrive as posted messages
            // Waits until the status no longer shows the pending Ticket wird text, then returns
            // status, guest name, category and details.
            idleUntil { !text(R.id.tvResultStatus).startsWith("Ticket wird") }
            return listOf(R.id.tvResultStatus, R.id.tvGuestName, R.id.tvTicketCategory, R.id.tvTicketDetails).map(text)
        }
        // Counters in the order success, duplicate, invalid.
        fun counters() = listOf(R.id.tvCountSuccess, R.id.tvCountDuplicate, R.id.tvCountInvalid).map(text)
        // Two seconds of looper time: per the assertions below, enough for continuous mode to hide
        // the card, and showing that single-step mode keeps it.
        fun wait() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        // Continuous mode (default): valid, then the same ticket again; the card closes by itself.
        enter("155-A9K8B2")
        assertEquals(listOf("GÜLTIG – Einlass OK", "Anna Schmidt", "VIP — Sommernacht Open Air", "Ticket-Nr: 155-A9K8B2 | Eingecheckt"), result())
        // A valid entry counts one success and vibrates once for 80 ms.
        assertEquals(listOf("1", "0", "0"), counters())
        assertEquals(80L, vibrator.milliseconds)
        wait(); assertFalse(card.isShown)
        // The same code again counts as a duplicate, with the vibration pattern 0, 120, 100, 120.
        enter("155-A9K8B2")
        assertEquals("BEREITS EINGECHECKT", result()[0])
        assertTrue(text(R.id.tvErrorMessage).startsWith("Ticket BEREITS eingecheckt um"))
        assertEquals(listOf(0L, 120L, 100L, 120L), vibrator.pattern.toList())
        wait(); assertFalse(card.isShown)

        // Single-step mode is stored; the card stays until "next scan".
        scanner.findViewById<View>(R.id.btnModeToggle).performClick()
        // The toggle is persisted in preferences as well as shown on the button.
        assertFalse(prefs.isContinuousScanEnabled)
        assertEquals("Dauer-Scan: AUS", text(R.id.btnModeToggle))
        // An unknown code is invalid and uses the longer three-pulse pattern; the counters are now
        // 1, 1, 1.
        enter("155-ZZZZZZ")
        assertEquals(listOf("UNGÜLTIG", "Ungültiger Code", "-", ""), result())
        assertEquals("Ticket nicht gefunden.", text(R.id.tvErrorMessage))
        assertEquals(listOf(0L, 300L, 120L, 300L, 120L, 300L), vibrator.pattern.toList())
        wait(); assertTrue(card.isShown)
        scanner.findViewById<View>(R.id.btnNextScan).performClick()
        assertFalse(card.isShown)

        // Feedback switched off in the settings: a cancelled ticket is invalid, silently.
        prefs.isVibrationEnabled = false
        prefs.isSoundEnabled = false
        // Clears recorded vibrations, so 0 ms and a null pattern below mean nothing vibrated;
        // tones are compared by count because the played list is not cleared.
        ShadowVibrator.reset()
        val tonesBefore = ShadowToneGenerator.getPlayedTones().size
        // A cancelled ticket also counts as invalid, making the counters 1, 1, 2.
        enter("155-D2R6T8")
        assertEquals("UNGÜLTIG", result()[0])
        assertEquals("Ticket wurde storniert.", text(R.id.tvErrorMessage))
        assertEquals(0L to null, vibrator.milliseconds to vibrator.pattern)
        assertEquals(tonesBefore, ShadowToneGenerator.getPlayedTones().size)
        scanner.findViewById<View>(R.id.btnNextScan).performClick()

        // NFC: the tag's text payload is checked in, not its UID.
        shadowOf(nfc).dispatchTagDiscovered(ndefTag(NdefRecord.createTextRecord("de", "155-B7M3Q1")))
        // The valid NFC scan raises success to 2. Only three tones were played in the whole run:
        // ACK for the first valid scan, BEEP2 for the duplicate and SUP_ERROR for the unknown
        // code, since sound stayed off afterwards.
        assertEquals("Jonas Weber", result()[1])
        assertEquals(listOf("2", "1", "2"), counters())
        assertEquals(listOf(ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_SUP_ERROR),
            ShadowToneGenerator.getPlayedTones().map { it.type() })

        // Torch on the bound camera.
        scanner.findViewById<View>(R.id.btnTorch).performClick()
        // The torch button must switch the torch on for the camera bound by the scanner.
        assertTrue(ProcessCameraProvider.getInstance(app).get().boundCamera!!.cameraControl.isTorchOn)

        // The server holds both check-ins.
        val guests = runBlocking { Bpm155ApiClient(prefs).fetchGuestlist("evt-sommer") }.associate { it.ticketNumber to it.isCheckedIn }
        // Exactly the two valid tickets are checked in; the cancelled ticket and the one never
        // scanned stay false.
        assertEquals(mapOf("155-A9K8B2" to true, "155-B7M3Q1" to true, "155-C4P9X5" to false, "155-D2R6T8" to false), guests)
    }

    /**
     * Depth-first search that returns the first EditText in v's tree, or null if there is none.
     */
    private fun firstEditText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditText(g.getChildAt(it)) } }
}
