/*
 * Tests the web terminal that embeds server pages in a WebView, against a TicketServer started and
 * stopped around the test. One scenario opens the cockpit tile and then checks, in turn, several
 * behaviours. These are the JavaScript bridge registered as AndroidScanner, and the return of a
 * native scan result into the page. Next come the links the WebViewClient keeps or sends outside,
 * the back handling, and the fallback URL when none is given. opensOutside calls the client's
 * shouldOverrideUrlLoading directly with a hand-built request.
 */
package pm.a155b.scan.ui.web

import android.app.Activity
import android.content.Intent
import android.media.ToneGenerator
import android.net.Uri
import android.os.VibratorManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.zxing.client.android.Intents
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
import org.robolectric.shadows.ShadowToneGenerator
import pm.a155b.scan.R
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import ticketserver.TicketServer

@RunWith(RobolectricTestRunner::class)
class WebTerminalTest {
    private lateinit var server: TicketServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() { server = startServer() }
    @After fun stop() = server.stop()

    @Test
    fun cockpitLoadsBridgesScansRoutesLinksAndGoesBack() {
        val base = server.baseUrl()
        val cockpit = Robolectric.buildActivity(WebTerminalActivity::class.java, openTile(loginToHub(), R.id.tileWebCockpit)).setup().get()
        val web = cockpit.findViewById<WebView>(R.id.embeddedWebView)
        assertEquals("$base/organizer/kasse", shadowOf(web).lastLoadedUrl)

        // The page's bridge: device data, feedback and a native scan whose result goes back into the page.
        val prefs = AppPreferences(app)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidScanner") as BpmWebAppInterface
        // The device id comes from preferences; gate and staff name are the values in place after
        // loginToHub.
        assertEquals(listOf(prefs.deviceId, "Haupteingang Fast-Lane", "Nordlicht Veranstaltungen"),
            listOf(bridge.getDeviceId(), bridge.getGateLocation(), bridge.getStaffName()))
        // The bridge gives the same feedback as a native scan: an 80 ms vibration for success and
        // BEEP2 for a duplicate.
        bridge.vibrate("success")
        assertEquals(80L, shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator).milliseconds)
        bridge.playBeep("duplicate")
        assertEquals(listOf(ToneGenerator.TONE_PROP_BEEP2), ShadowToneGenerator.getPlayedTones().map { it.type() })
        bridge.scanTicket()
        // The scan starts asynchronously, so the test idles until a started-for-result activity is
        // recorded.
        idleUntil { shadowOf(cockpit).peekNextStartedActivityForResult() != null }
        val scan = shadowOf(cockpit).nextStartedActivityForResult.intent
        // The code holds an apostrophe and a newline; the page must receive them escaped as \' and
        // \n inside the single-quoted JavaScript string.
        shadowOf(cockpit).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "155-A'9\nK"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("""detail: { code: '155-A\'9\nK' }"""))

        // Links: the server and known hosts over https stay, others open in a Custom Tab.
        val links = listOf("$base/organizer/events", "https://eventhub.example/login", "http://eventhub.example/login", "https://shop.example/x")
        // True means the client takes the link away from the WebView; exactly the two outside
        // links start activities carrying their URIs.
        assertEquals(listOf(false, false, true, true), links.map { opensOutside(web, it) })
        assertEquals(links.drop(2).map(Uri::parse).toSet(), List(2) { shadowOf(cockpit).nextStartedActivity.data }.toSet())
        // With activity checks on, starting an intent that nothing resolves fails; the link is
        // still claimed, and the screen must not finish.
        shadowOf(app).checkActivities(true)             // a link that no app opens: the screen stays
        assertTrue(opensOutside(web, "unknownscheme:x"))
        assertFalse(cockpit.isFinishing)

        // Back goes back in the page first, then leaves.
        shadowOf(web).setCanGoBack(true)
        cockpit.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(cockpit.isFinishing)
        shadowOf(web).setCanGoBack(false)
        cockpit.onBackPressedDispatcher.onBackPressed()
        assertTrue(cockpit.isFinishing)

        // Without a URL the check-in page of the configured server opens.
        val plain = Robolectric.buildActivity(WebTerminalActivity::class.java).setup().get()
        assertEquals("$base/checkin", shadowOf(plain.findViewById<WebView>(R.id.embeddedWebView)).lastLoadedUrl)
    }

    /**
     * Builds a main-frame GET request with a gesture and no headers and asks the client directly;
     * the result says whether the WebView is kept from loading the URL itself.
     */
    private fun opensOutside(web: WebView, url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
