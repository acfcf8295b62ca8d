/*
 * Runs one long scenario against a local test server. An organizer signs in through the launcher.
 * The hub then shows user, role, event, gate and session counters. Its event switcher lists cached
 * events, or fetches them when the cache is empty. Logout clears the session, and a later staff
 * quick login is refused the till tile. Each step builds on the preferences and server state left
 * by the one before, so the steps cannot be reordered.
 */
package pm.a155b.scan.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pm.a155b.scan.ui.auth.LoginActivity

/** The hub's dashboard, event switcher, logout and no-permission dialog. */
@RunWith(RobolectricTestRunner::class)
class HubTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)
    /**
     * Started as the test instance is built and stopped in tearDown.
     */
    private val server = startServer()

    @After fun tearDown() = server.stop()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Built with the manifest's launch intent, so LoginActivity starts as it would from the home
     * screen.
     */
    private fun launcher() = Robolectric.buildActivity(LoginActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    /**
     * nextStartedActivity consumes the recorded intent, so each call yields the next start.
     * peekNextStartedActivity is used where the intent must stay for a later call.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity
    private fun shownDialog(): AlertDialog {
        // A dialog may only appear after background work, so this waits until the latest one is
        // showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
    /**
     * Reads a list dialog's entries from its adapter, which needs no layout pass.
     */
    private fun AlertDialog.items() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }
    /**
     * Clicking with the adapter's own view fires the dialog's item listener as a tap would.
     */
    private fun AlertDialog.pick(i: Int) = listView.performItemClick(listView.adapter.getView(i, null, listView), i, i.toLong())

    @Test
    fun hub() {
        // Gate and counters are stored before login, so the hub must read them from preferences,
        // and the login must leave them untouched for the 12, 3, 1 check below.
        prefs.gateLocation = "Nordtor"
        prefs.sessionSuccessCount = 12; prefs.sessionDuplicateCount = 3; prefs.sessionInvalidCount = 1
        val login = launcher()
        login.findViewById<TextView>(R.id.etLoginEmail).text = "veranstalter@nordlicht.example"
        login.findViewById<TextView>(R.id.etLoginPassword).text = "passwort123"
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Login runs in the background. Peeking leaves the intent in place for started() on the
        // next line.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val hub = Robolectric.buildActivity(MainActivity::class.java, started(login)).setup().get()

        assertEquals("Nordlicht Veranstaltungen", hub.text(R.id.tvMainUserName))
        assertEquals("VERANSTALTER", hub.text(R.id.tvMainRoleBadge))
        assertEquals("Sommernacht Open Air", hub.text(R.id.tvMainEventTitle))
        assertEquals("Station / Schleuse: Nordtor", hub.text(R.id.tvMainGateInfo))
        assertEquals(listOf("12", "3", "1"),
            listOf(R.id.tvMainStatSuccess, R.id.tvMainStatDuplicate, R.id.tvMainStatInvalid).map { hub.text(it) })
        // The footer must show both this device's id and the server address the app talks to.
        assertTrue(hub.text(R.id.tvFooterInfo).contains(prefs.deviceId))
        assertTrue(hub.text(R.id.tvFooterInfo).contains(server.baseUrl()))

        // Switcher from the cached events; switching updates the dashboard
        hub.findViewById<View>(R.id.cardActiveEvent).performClick()
        val cached = shownDialog()
        // Each entry is the event title followed by the venue in parentheses, in cache order.
        assertEquals(listOf("Sommernacht Open Air (Hafenwiese Nord)", "Herbstklang Festival (Alte Halle)"), cached.items())
        // Picking the second entry must update both the dashboard and the stored selected event
        // id.
        cached.pick(1)
        assertEquals("Herbstklang Festival", hub.text(R.id.tvMainEventTitle))
        assertEquals("evt-herbst", prefs.selectedEventId)

        // No cached events (once the hub's own background sync is done): fetched from the server
        idleUntil { hub.lifecycleScope.coroutineContext.job.children.none() }
        prefs.cachedEvents = emptyList()
        hub.findViewById<View>(R.id.cardActiveEvent).performClick()
        assertEquals(listOf("Sommernacht Open Air (Hafenwiese Nord)", "Herbstklang Festival (Alte Halle)"), shownDialog().items())
        // The fetched events are written back into the cache.
        assertEquals(2, prefs.cachedEvents.size)
        // Dismissed so that the logout dialog becomes the latest one.
        shownDialog().dismiss()

        // Logout asks, clears the session, returns to the login screen
        hub.findViewById<View>(R.id.btnMainLogout).performClick()
        // The positive button confirms the logout.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // the dialog's button handler runs on the looper
        assertEquals(LoginActivity::class.java.name, started(hub).component!!.className)
        assertTrue(hub.isFinishing)
        assertFalse(prefs.isLoggedIn)
        // Logout also clears the stored organizer token.
        assertEquals(null, prefs.organizerAuthToken)

        // The next shift signs in without the till permission and taps the till tile
        val next = launcher()
        // Quick staff access starts the hub without waiting for a server, so no idle is needed
        // before taking the intent.
        next.findViewById<View>(R.id.btnQuickStaffAccess).performClick()
        val staffHub = Robolectric.buildActivity(MainActivity::class.java, started(next)).setup().get()
        staffHub.findViewById<View>(R.id.tilePosTerminal).performClick()
        // Without the permission, the till tile starts nothing and opens a dialog naming the
        // function instead.
        assertEquals(null, shadowOf(staffHub).nextStartedActivity)
        val denied = shownDialog()
        assertTrue(denied.findViewById<TextView>(android.R.id.message)!!.text.contains("POS-Kasse / Barverkauf"))
    }
}
