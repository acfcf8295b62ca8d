package pm.a155b.scan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pm.a155b.scan.data.storage.AppPreferences
import ticketserver.TicketServer
import java.nio.file.Paths

/** Starts the server replacement on 127.0.0.1 from its seed file and points the app's server setting at it. */
fun startServer(): TicketServer {
    val server = TicketServer.start(Paths.get("stubs/server/seed.json"))
    AppPreferences(RuntimeEnvironment.getApplication()).serverBaseUrl = server.baseUrl()
    return server
}

/** Runs the main looper until [done] holds (coroutines on Dispatchers.IO post back to it), at most 10 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.nanoTime() + 10_000_000_000L
    while (!done() && System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    check(done()) { "condition not reached within 10 s" }
}

/** The texts of all shown TextViews (buttons and edit fields included) below [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" }).filter { it.isNotBlank() }
    else -> emptyList()
}
