/*
 * Walks through the settings screen opened from the hub after a quick staff login, with a server
 * that lives for the test. It seeds the gate and session counters, then checks the shown fields.
 * It resets the counters through a confirm dialog and saves blank fields, expecting fallbacks in
 * preferences. It then fills the event from the server's live list and checks that the hub shows
 * the saved values after a pause and resume.
 */
package pm.a155b.scan.ui.settings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pm.a155b.scan.R
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.startServer
import pm.a155b.scan.ui.MainActivity
import pm.a155b.scan.ui.auth.LoginActivity

/** Settings opened from the hub: stored values, live events, counters reset, save with fallbacks. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so the server started in this initializer lives
     * for exactly one test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)
    private val server = startServer()

    @After fun tearDown() = server.stop()

    /**
     * Waits until the latest dialog is showing, then casts it; any dialog that is not an
     * AlertDialog would fail the cast.
     */
    private fun shownDialog(): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun settings() {
        prefs.gateLocation = "Nordtor"
        prefs.sessionSuccessCount = 7; prefs.sessionDuplicateCount = 2; prefs.sessionInvalidCount = 4
        // Started with the launcher intent, as when the app is opened from the home screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        login.findViewById<View>(R.id.btnQuickStaffAccess).performClick()
        // The hub is kept as a controller so it can be paused and resumed at the end.
        val hubCtl = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        val hub = hubCtl.get()
        // Each call clicks the hub's settings button and builds the activity it started, so a
        // second call yields a new screen reading current preferences.
        fun openSettings(): SettingsActivity {
            hub.findViewById<View>(R.id.btnMainSettings).performClick()
            return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        }
        fun SettingsActivity.field(id: Int) = findViewById<TextView>(id)

        // Stored values shown; counters reset; everything blank saved -> defaults, server URL kept
        var s = openSettings()
        // The event id starts empty, the title shows Alle Veranstaltungen, and Nordtor comes from
        // the seeded preference.
        assertEquals(listOf("", "Alle Veranstaltungen", "Nordtor", "Einlass-Bouncer (Vor-Ort)", server.baseUrl()),
            listOf(R.id.etEventId, R.id.etEventTitle, R.id.etGateLocation, R.id.etStaffName, R.id.etServerUrl)
                .map { s.field(it).text.toString() })
        s.findViewById<View>(R.id.btnResetSessionStats).performClick()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // the dialog's button handler runs on the looper
        assertEquals(listOf(0, 0, 0), listOf(prefs.sessionSuccessCount, prefs.sessionDuplicateCount, prefs.sessionInvalidCount))
        // Blanks in title, gate, staff and URL are saved as defaults; a blank server URL keeps the
        // running server's address.
        listOf(R.id.etEventTitle, R.id.etGateLocation, R.id.etStaffName, R.id.etServerUrl).forEach { s.field(it).text = "" }
        s.findViewById<View>(R.id.btnSaveSettings).performClick()
        assertTrue(s.isFinishing)
        assertEquals(listOf("Alle Veranstaltungen", "Haupteingang", "Einlass-Bouncer #1", server.baseUrl()),
            listOf(prefs.selectedEventTitle, prefs.gateLocation, prefs.staffName, prefs.serverBaseUrl))

        // Live events from the server fill id and title; the hub shows the saved values
        s = openSettings()
        assertEquals("Haupteingang", s.field(R.id.etGateLocation).text.toString())
        s.findViewById<View>(R.id.btnLoadLiveEvents).performClick()
        val picker = shownDialog()
        val lv = picker.listView
        assertEquals(listOf("Sommernacht Open Air", "Herbstklang Festival", "Wintergala"),
            (0 until lv.adapter.count).map { lv.adapter.getItem(it).toString() })
        // Clicks the third entry, Wintergala, which fills in id evt-gala and that title.
        lv.performItemClick(lv.adapter.getView(2, null, lv), 2, 2L)
        assertEquals("evt-gala", s.field(R.id.etEventId).text.toString())
        assertEquals("Wintergala", s.field(R.id.etEventTitle).text.toString())
        s.findViewById<View>(R.id.btnSaveSettings).performClick()
        assertEquals("evt-gala", prefs.selectedEventId)

        // After pause and resume the hub shows the saved title, the gate text and a success count
        // of 0 from the reset.
        hubCtl.pause().resume()
        assertEquals("Wintergala", hub.findViewById<TextView>(R.id.tvMainEventTitle).text.toString())
        assertEquals("Station / Schleuse: Haupteingang", hub.findViewById<TextView>(R.id.tvMainGateInfo).text.toString())
        assertEquals("0", hub.findViewById<TextView>(R.id.tvMainStatSuccess).text.toString())
    }
}
