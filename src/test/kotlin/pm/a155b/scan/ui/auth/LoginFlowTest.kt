/*
 * Exercises each way LoginActivity signs in against a local test server: the gate that forwards a
 * stored login straight to the hub, email and password, station code and PIN, the Google flow
 * returning through a deep link, and the quick staff button. Every successful path must start
 * MainActivity and finish the login screen, and hubFrom checks both before building the hub. The
 * hub's visible tiles and role badge then show which role and permissions each path stored in
 * AppPreferences.
 */
package pm.a155b.scan.ui.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.startServer
import pm.a155b.scan.ui.MainActivity
import pm.a155b.scan.visibleTexts
import ticketserver.TicketServer

/** The launcher's gate, organizer, station, Google and quick staff sign-in, each ending in the hub. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)
    /**
     * lateinit, so setUp starts a fresh server for each test and tearDown stops it.
     */
    private lateinit var server: TicketServer

    @Before fun setUp() { server = startServer() }
    @After fun tearDown() { server.stop() }

    /** The manifest's launcher activity, started as the home screen does. */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()

    /**
     * Thin view helpers keep each step of the flows below to one line.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<TextView>(id).setText(value)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Waits for [from] to start the hub, then opens the hub as started. */
    private fun hubFrom(from: Activity): MainActivity {
        // Sign-in may finish on a background coroutine, so this waits until a start is recorded
        // before consuming it.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(from.isFinishing)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * All eight hub tiles. shownTiles keeps the visible ones in this order, so each sign-in path
     * is compared by the tiles it unlocks.
     */
    private val tiles = listOf(R.id.tileTicketScanner, R.id.tileGuestlistSearch, R.id.tilePosTerminal, R.id.tileCashlessTopup,
        R.id.tileZBon, R.id.tileWebCockpit, R.id.tileEventManagement, R.id.tileSystemAccounts)
    private fun shownTiles(hub: Activity) = tiles.filter { hub.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun startGate() {
        // First start with nothing stored: the login screen stays open and starts nothing.
        val first = launch().get()
        assertEquals(LoginActivity::class.java, first.javaClass)
        assertFalse(first.isFinishing)
        assertTrue(visibleTexts(first.window.decorView).containsAll(listOf("Als Veranstalter anmelden", "Mit Google anmelden")))
        assertNull(shadowOf(first).nextStartedActivity)

        first.click(R.id.btnQuickStaffAccess)          // leaves a stored login behind
        // Consumes the hub start, so the checks below see only what the second launch starts.
        shadowOf(first).nextStartedActivity
        val second = launch().get()
        // With a login now stored, the launcher finishes at once and forwards to the hub.
        assertTrue(second.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun organizerLogin() {
        val login = launch().get()
        login.type(R.id.etLoginEmail, "veranstalter@nordlicht.example")
        login.click(R.id.btnLogin)                      // password empty: own message, no request
        assertEquals("Bitte E-Mail / Benutzername und Passwort eingeben.", login.text(R.id.tvLoginError))
        // The wait below relies on the button text changing while a request runs and returning
        // afterwards. An unchanged label here means no request was sent.
        assertEquals("Als Veranstalter anmelden", login.text(R.id.btnLogin))

        login.type(R.id.etLoginPassword, "falsch")
        login.click(R.id.btnLogin)
        idleUntil { login.text(R.id.btnLogin) == "Als Veranstalter anmelden" }
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tvLoginError).visibility)
        assertEquals("E-Mail oder Passwort falsch.", login.text(R.id.tvLoginError))
        // A rejected login stores no session.
        assertFalse(prefs.isLoggedIn)

        login.type(R.id.etLoginPassword, "passwort123")
        login.click(R.id.btnLogin)
        val hub = hubFrom(login)
        // An organizer sees every tile.
        assertEquals(tiles, shownTiles(hub))
        assertEquals("Nordlicht Veranstaltungen", hub.text(R.id.tvMainUserName))
        assertEquals("VERANSTALTER", hub.text(R.id.tvMainRoleBadge))
        assertEquals("Sommernacht Open Air", hub.text(R.id.tvMainEventTitle))
        // The login caches the organizer's events in server order and selects the first.
        assertEquals(listOf("evt-sommer", "evt-herbst"), prefs.cachedEvents.map { it.id })
        assertEquals("evt-sommer", prefs.selectedEventId)
    }

    @Test
    fun stationLogin() {
        val login = launch().get()
        login.click(R.id.btnTabStationLogin)
        login.type(R.id.etStationCode, "BAR-01")
        login.type(R.id.etStationPin, "0000")
        login.click(R.id.btnStationLogin)
        // The error only appears once the server has answered, so the wait is on its visibility.
        idleUntil { login.findViewById<View>(R.id.tvLoginError).visibility == View.VISIBLE }
        assertEquals("Stations-Code oder PIN falsch.", login.text(R.id.tvLoginError))

        login.type(R.id.etStationPin, "4711")
        login.click(R.id.btnStationLogin)
        val hub = hubFrom(login)
        // A station sees only the three till tiles, and the organizer section header is hidden.
        assertEquals(listOf(R.id.tilePosTerminal, R.id.tileCashlessTopup, R.id.tileZBon), shownTiles(hub))
        assertEquals(View.GONE, hub.findViewById<View>(R.id.tvOrganizerSectionHeader).visibility)
        assertEquals("STATION (STAFF)", hub.text(R.id.tvMainRoleBadge))
        assertEquals("Sommernacht Open Air", hub.text(R.id.tvMainEventTitle))
        assertEquals("evt-sommer", prefs.selectedEventId)
        // The station's display name is stored as staffName.
        assertEquals("Bar Nord", prefs.staffName)
    }

    @Test
    fun googleSignIn() {
        // A link carrying a token and a role arrives before any Google sign-in was started on this
        // screen.
        val unasked = launch(Intent(Intent.ACTION_VIEW, Uri.parse("bpm155scan://auth?token=abc&role=ADMIN"))).get()
        assertFalse(unasked.isFinishing)                // no sign-in was started here: the link is not taken
        assertFalse(prefs.isLoggedIn)

        val login = launch().get()
        login.click(R.id.btnGoogleLogin)
        // The Google button opens the server's mobile OAuth endpoint with an ACTION_VIEW intent.
        val browser = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${server.baseUrl()}/api/auth/mobile-oauth/google", browser.dataString)

        // What the server's sign-in page hands back: a LoginResponse as JSON, on a fresh start
        val client = Bpm155ApiClient(prefs)
        // A real login against the test server supplies a valid LoginResponse and token to hand
        // back.
        val organizer = runBlocking { client.login("veranstalter@nordlicht.example", "passwort123") }
        // The whole LoginResponse goes into one data parameter. Uri.encode keeps the JSON a single
        // query value.
        val dataLink = Uri.parse("bpm155scan://auth?data=" + Uri.encode(Gson().toJson(organizer)))
        val fresh = launch(Intent(Intent.ACTION_VIEW, dataLink)).get()
        // Role, user name, token and selected event must all end up as the organizer login would
        // store them.
        assertEquals("VERANSTALTER", hubFrom(fresh).text(R.id.tvMainRoleBadge))
        assertEquals("Nordlicht Veranstaltungen", prefs.userName)
        assertEquals(organizer.token, prefs.organizerAuthToken)
        assertEquals("evt-sommer", prefs.selectedEventId)

        // ... or plain fields, into the open login screen
        prefs.logout()
        val admin = runBlocking { client.login("admin@nordlicht.example", "admin123") }
        val open = launch()
        // The Google button is pressed on the open screen first, so the returning link follows a
        // sign-in started here.
        open.get().click(R.id.btnGoogleLogin)
        // Delivered as a new intent to the screen that is already open, not as a fresh launch.
        open.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(
            "bpm155scan://auth?token=${admin.token}&email=admin%40nordlicht.example&name=Plattform%20Admin&role=ADMIN")))
        val hub = hubFrom(open.get())
        // Role ADMIN is shown as SUPERADMIN on the badge.
        assertEquals("SUPERADMIN", hub.text(R.id.tvMainRoleBadge))
        assertEquals("Plattform Admin", hub.text(R.id.tvMainUserName))
        assertEquals(admin.token, prefs.organizerAuthToken)
    }

    @Test
    fun quickStaffAccess() {
        val login = launch().get()
        login.click(R.id.btnQuickStaffAccess)
        assertTrue(shadowOf(login).peekNextStartedActivity() != null)   // at once, without waiting for a server
        val hub = hubFrom(login)
        // Quick staff access unlocks only the scanner and guestlist tiles.
        assertEquals(listOf(R.id.tileTicketScanner, R.id.tileGuestlistSearch), shownTiles(hub))
        assertEquals("Einlass-Bouncer (Vor-Ort)", hub.text(R.id.tvMainUserName))
        // No organizer token is stored for a quick staff session.
        assertNull(prefs.organizerAuthToken)
    }
}
