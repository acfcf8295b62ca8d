/*
 * Drives the organizer's event management and station account screens under Robolectric, against a
 * TicketServer that is started before each test and stopped after it. Each test either logs in
 * through the hub and opens a screen by its tile, or builds the screen directly after setting a
 * token the server refuses. It then waits for the asynchronously filled list and acts through
 * clicks and dialogs. Finally it checks the views, the stored preferences and the server's own
 * answers.
 */
package pm.a155b.scan.ui.organizer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import pm.a155b.scan.ui.MainActivity
import pm.a155b.scan.ui.web.WebTerminalActivity
import pm.a155b.scan.visibleTexts
import ticketserver.TicketServer

@RunWith(RobolectricTestRunner::class)
class OrganizerAdminTest {
    private lateinit var server: TicketServer
    /**
     * A getter, so every use builds a new AppPreferences on the application instead of holding one
     * instance for the whole test.
     */
    private val prefs get() = AppPreferences(RuntimeEnvironment.getApplication())

    @Before fun setUp() { server = startServer() }
    @After fun tearDown() { server.stop() }

    /**
     * Asserts that the tile's intent targets cls before starting that activity with the same
     * intent, so a tile wired to the wrong screen fails here rather than in a later findViewById.
     */
    private fun <T : Activity> open(hub: MainActivity, tile: Int, cls: Class<T>): T {
        val intent = openTile(hub, tile)
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun eventManagementListsEventsAndSwitchesTheActiveOne() {
        val hub = loginToHub()
        val screen = open(hub, R.id.tileEventManagement, EventManagementActivity::class.java)
        val list = screen.findViewById<LinearLayout>(R.id.containerEventsList)
        // Rows arrive asynchronously, so the test idles until the container has children before
        // reading their texts.
        idleUntil { list.childCount > 0 }
        val texts = visibleTexts(list)
        assertTrue(texts.containsAll(listOf("Sommernacht Open Air", "Hafenwiese Nord", "Herbstklang Festival")))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNoEventsMgmt).visibility)

        // Clicking the second row must store evt-herbst as the selected event and mark that same
        // row with Aktiv.
        list.getChildAt(1).performClick()
        assertEquals("evt-herbst", prefs.selectedEventId)
        assertTrue(visibleTexts(list.getChildAt(1)).contains("Aktiv"))
        // A fresh hub built without an intent must show the newly selected title, which proves the
        // choice outlives the management screen.
        val hubAgain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(visibleTexts(hubAgain.window.decorView).contains("Herbstklang Festival"))

        // Creating an event is handed to the web terminal: the started intent carries the server's
        // organizer events URL under EXTRA_URL.
        screen.findViewById<View>(R.id.btnCreateNewEvent).performClick()
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebTerminalActivity::class.java.name, web.component!!.className)
        assertEquals("${server.baseUrl()}/organizer/events", web.getStringExtra(WebTerminalActivity.EXTRA_URL))
    }

    @Test
    fun eventManagementShowsTheEmptyHintWithoutEvents() {
        prefs.organizerAuthToken = "expired"   // the server refuses it: no events come back
        // Built directly, without a hub login; with the refused token the screen must end on the
        // empty hint and add no rows.
        val screen = Robolectric.buildActivity(EventManagementActivity::class.java).setup().get()
        idleUntil { screen.findViewById<View>(R.id.tvNoEventsMgmt).visibility == View.VISIBLE }
        assertEquals(0, screen.findViewById<LinearLayout>(R.id.containerEventsList).childCount)
    }

    @Test
    fun stationAccountsListCreateAndLogInWithTheNewOne() {
        val hub = loginToHub()
        val screen = open(hub, R.id.tileSystemAccounts, SystemAccountsActivity::class.java)
        val list = screen.findViewById<LinearLayout>(R.id.containerAccountsList)
        val progress = screen.findViewById<View>(R.id.pbLoadingAccounts)
        // The progress bar turning GONE marks the end of loading; the server then has two station
        // rows, one of them BAR-01.
        idleUntil { progress.visibility == View.GONE }
        assertEquals(2, list.childCount)
        assertTrue(visibleTexts(list).contains("Code: BAR-01 • PIN: 4711 • STAFF"))

        // Opens the create dialog and walks its whole view tree depth-first, relying on the order
        // found: the first EditText is the name, the second the PIN. Each CheckBox is checked only
        // if its label is among permissions, so the labels must match the permission names.
        fun create(name: String, pin: String, vararg permissions: String): AlertDialog {
            screen.findViewById<View>(R.id.btnCreateSystemAccount).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val fields = mutableListOf<View>()
            fun collect(v: View) { fields += v; if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
            collect(dialog.window!!.decorView)
            val inputs = fields.filterIsInstance<EditText>()
            inputs[0].setText(name)
            inputs[1].setText(pin)
            fields.filterIsInstance<CheckBox>().forEach { it.isChecked = it.text in permissions }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Runs the work posted by the positive button, so toasts and list changes land before
            // the caller asserts.
            shadowOf(Looper.getMainLooper()).idle()
            return dialog
        }

        // Invalid input is rejected with a toast: first an empty name, then the PIN 12a, which is
        // not exactly four digits. Neither attempt adds a row, so the list stays at two.
        create("", "1234")
        assertEquals("Bitte einen Namen für die Station eingeben.", ShadowToast.getTextOfLatestToast())
        create("Garderobe", "12a")
        assertEquals("Die PIN muss genau 4 Ziffern haben.", ShadowToast.getTextOfLatestToast())
        assertEquals(2, list.childCount)

        // A valid station adds a third row; its second text holds the generated code, which the
        // regex extracts for the login below.
        create("Garderobe", "2468", "SCAN_TICKETS", "GUESTLIST_MGMT")
        idleUntil { list.childCount == 3 }
        assertEquals("Station angelegt", ShadowToast.getTextOfLatestToast())
        val row = visibleTexts(list.getChildAt(2))
        assertEquals("Garderobe", row[0])
        val code = Regex("Code: (\\S+) • PIN: 2468").find(row[1])!!.groupValues[1]

        // The new station's code and PIN work at the station login.
        val station = runBlocking { Bpm155ApiClient(prefs).loginSystemAccount(code, "2468") }
        // The server must return exactly the two ticked permissions, in this order.
        assertTrue(station.ok)
        assertEquals(listOf("SCAN_TICKETS", "GUESTLIST_MGMT"), station.permissions)
    }

    @Test
    fun stationAccountsShowTheServersRefusal() {
        loginToHub()
        prefs.organizerAuthToken = "expired"
        // Logs in first, then swaps in the refused token, so loading fails at the server; the
        // screen must show the no-accounts hint and a non-blank toast.
        val screen = Robolectric.buildActivity(SystemAccountsActivity::class.java, Intent()).setup().get()
        idleUntil { screen.findViewById<View>(R.id.tvNoAccounts).visibility == View.VISIBLE }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
    }
}
