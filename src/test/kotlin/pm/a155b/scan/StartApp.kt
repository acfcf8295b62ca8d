package pm.a155b.scan

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (README): server replacement on 127.0.0.1, the server setting pointed at it, the manifest's launcher
 * activity launched under Robolectric, and the texts it shows printed. Not part of the normal test run (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(launch.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, launch).setup().get()
            println("=== ${cls.simpleName} (server ${server.baseUrl()})")
            visibleTexts(activity.window.decorView).forEach { println("  $it") }
        } finally {
            server.stop()
        }
    }
}
