/*
 * Opens GuestlistSearchActivity from the hub after an entrance station login and waits for the
 * selected event's four guests to load. It then checks the search filter against name, ticket
 * number, email and category, and checks in from a row. A row check-in raises the session counters
 * in AppPreferences, shows a toast and reloads the list. A guest already checked in elsewhere is
 * answered with the duplicate message, and the server ends with both check-ins.
 */
package pm.a155b.scan.ui.guestlist

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import pm.a155b.scan.visibleTexts
import ticketserver.TicketServer

@RunWith(RobolectricTestRunner::class)
class GuestlistSearchTest {
    private lateinit var server: TicketServer
    private val prefs get() = AppPreferences(RuntimeEnvironment.getApplication())

    @Before fun start() { server = startServer() }
    @After fun stop() = server.stop()

    @Test
    fun loadsSearchesAndChecksInFromTheRow() {
        val screen = Robolectric.buildActivity(GuestlistSearchActivity::class.java, openTile(loginToHub("EINLASS-01", "1111"), R.id.tileGuestlistSearch)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvGuestlist)
        val search = screen.findViewById<EditText>(R.id.etGuestlistSearch)
        // RecyclerView only creates child rows in a layout pass, so rows() measures and lays it
        // out at a fixed size before reading each child.
        fun rows(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { visibleTexts(list.getChildAt(it)).joinToString(" | ") }
        }
        // Keeps the part of each row before the first separator, which is the guest's name.
        fun found(query: String): List<String> { search.setText(query); return rows().map { it.substringBefore(" |") } }
        idleUntil { list.adapter!!.itemCount == 4 }

        // Matching ignores case and surrounding spaces, and a partial last name with an umlaut is
        // enough.
        assertEquals(listOf("Lea Müller"), found("  MÜL "))
        // A lowercase fragment of a ticket number matches.
        assertEquals(listOf("Jonas Weber"), found("155-b7m"))
        // A fragment of an email address matches.
        assertEquals(listOf("Max Fischer"), found("Max.Fischer@"))
        // A category name matches three guests, returned in the order the list holds them.
        assertEquals(listOf("Jonas Weber", "Lea Müller", "Max Fischer"), found("stehplatz"))

        // Check Anna in from her row: counted, and after the reload her row shows as checked in.
        found("vip")
        // The search leaves a single row, so the first child is that guest.
        list.getChildAt(0).findViewById<Button>(R.id.btnRowCheckin).performClick()
        // The refresh button shows Sync again once the reload after the check-in is done, so both
        // conditions together mark the end.
        idleUntil { prefs.sessionSuccessCount == 1 && screen.findViewById<Button>(R.id.btnRefreshGuestlist).text.toString() == "Sync" }
        assertEquals("✅ Anna Schmidt erfolgreich eingecheckt!", ShadowToast.getTextOfLatestToast())
        // After the reload, the row ends with the checked-in status, and its button below is
        // disabled.
        assertEquals(listOf("Anna Schmidt | VIP • #155-A9K8B2 | anna.schmidt@mail.example | Eingecheckt"), rows())
        assertFalse(list.getChildAt(0).findViewById<Button>(R.id.btnRowCheckin).isEnabled)

        // Jonas is checked in at another door; his row here still offers check-in and answers with the duplicate message.
        runBlocking { Bpm155ApiClient(prefs).checkinTicket("155-B7M3Q1") }
        found("jonas")
        list.getChildAt(0).findViewById<Button>(R.id.btnRowCheckin).performClick()
        // The server's answer counts as a duplicate, not as a success.
        idleUntil { prefs.sessionDuplicateCount == 1 }
        assertEquals("⚠️ Jonas Weber war bereits eingecheckt!", ShadowToast.getTextOfLatestToast())

        val onServer = runBlocking { Bpm155ApiClient(prefs).fetchGuestlist("evt-sommer") }.filter { it.isCheckedIn }.map { it.fullName }
        assertEquals(listOf("Anna Schmidt", "Jonas Weber"), onServer)
    }
}
