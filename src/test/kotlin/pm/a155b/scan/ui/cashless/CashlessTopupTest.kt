/*
 * Drives CashlessTopupActivity, opened from the hub's top-up tile after a station login, through
 * one session of wallet top-ups. The session tries an empty token and an unknown wallet, then a
 * token from the barcode scanner and one from an NFC tag. It books a preset amount and then a
 * custom amount paid by card. Each booking's answer is read from a dialog or the status line.
 * Afterwards the server's Z-Bon shows the two amounts split into cash and card.
 */
package pm.a155b.scan.ui.cashless

import android.app.Activity
import android.content.Intent
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.enableNfc
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.ndefTag
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import pm.a155b.scan.ui.pos.settle

@RunWith(RobolectricTestRunner::class)
class CashlessTopupTest {
    private val server = startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun topupTypedScannedOrTappedWalletFromHub() {
        // The NFC adapter is enabled before the activity is built, so the tag dispatched later can
        // reach it.
        enableNfc()
        val topup = Robolectric.buildActivity(CashlessTopupActivity::class.java, openTile(loginToHub("BAR-01", "4711"), R.id.tileCashlessTopup)).setup().get()
        val token = topup.findViewById<EditText>(R.id.etTopupWalletToken)
        val status = topup.findViewById<TextView>(R.id.tvTopupStatus)
        val submit = topup.findViewById<TextView>(R.id.btnSubmitTopup)
        // Submits and returns the answer. If a dialog shows, its message is returned after
        // confirming it and letting the screen settle; otherwise the status text is returned.
        // whileBooking runs between the click and the wait, so taps made while the request is in
        // flight can be tested.
        fun book(whileBooking: () -> Unit = {}): String {
            submit.performClick()
            whileBooking()
            // Either outcome ends the wait, because errors and successes may be shown in different
            // places.
            idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true || status.visibility == View.VISIBLE }
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            return if (dialog?.isShowing == true) dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
                .also { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle() } else status.text.toString()
        }

        // Submitting with no token yields a prompt to type or scan one.
        assertEquals("Bitte Wallet-Token eingeben oder Armband scannen.", book())
        token.setText("WALLET-9999")
        // A token the server does not know is reported as wallet not found.
        assertEquals("Wallet nicht gefunden.", book())

        topup.findViewById<View>(R.id.btnScanWristband).performClick()
        // The scan button starts the scanner for a result. Answering with the zxing RESULT extra
        // must fill the token field.
        val started = shadowOf(topup).nextStartedActivityForResult.intent
        shadowOf(topup).receiveResult(started, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "WALLET-3003"))
        assertEquals("WALLET-3003", token.text.toString())
        topup.findViewById<View>(R.id.btnAmount10).performClick()
        // Tapping 50 while the 10 booking runs must not change what is booked. 10,00 € is added to
        // an earlier 1,50 €, giving 11,50 €. drop(2) skips the message's first two lines, and the
        // first receipt is Z-000001.
        assertEquals("Aufgeladener Betrag: 10,00 €\nNeuer Kontostand: 11,50 €\nGoBD Beleg-Nr: Z-000001",
            book { topup.findViewById<View>(R.id.btnAmount50).performClick() }.lines().drop(2).joinToString("\n").trim())
        // A successful booking clears the token field for the next wallet.
        assertEquals("", token.text.toString())

        // A text record on a tag fills the token field just as the scanner does.
        shadowOf(NfcAdapter.getDefaultAdapter(topup)).dispatchTagDiscovered(ndefTag(NdefRecord.createTextRecord("en", "WALLET-3003")))
        settle()
        assertEquals("WALLET-3003", token.text.toString())
        // A comma decimal is accepted: 12,5 becomes 12,50 € on the submit button.
        topup.findViewById<EditText>(R.id.etCustomTopupAmount).setText("12,5")
        assertEquals("12,50 € auf Armband Buchen", submit.text.toString())
        topup.findViewById<View>(R.id.rbTopupCard).performClick()
        // 11,50 € + 12,50 € = 24,00 €, and the receipt number counts up to Z-000002.
        assertEquals("Aufgeladener Betrag: 12,50 €\nNeuer Kontostand: 24,00 €\nGoBD Beleg-Nr: Z-000002", book().lines().drop(2).joinToString("\n").trim())

        val zbon = runBlocking { Bpm155ApiClient(AppPreferences(topup)).fetchZBonSummary() }!!
        // In cents: 1000 from the first top-up as cash, 1250 from the card top-up, and no orders
        // counted.
        assertEquals(listOf(1000, 1250, 0), listOf(zbon.cashInCents, zbon.cardInCents, zbon.totalOrdersCount))
    }
}
