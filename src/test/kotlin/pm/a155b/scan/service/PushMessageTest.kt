/*
 * Calls MyFirebaseMessagingService.onMessageReceived with hand-built RemoteMessages and reads back
 * what the shadowed NotificationManager holds. A message carrying only data posts nothing. A
 * message with a notification part is posted with its title and body, and gets a fixed title when
 * only a body is given. The content intent of a posted notification opens MainActivity.
 */
package pm.a155b.scan.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pm.a155b.scan.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @Test
    fun notificationPartIsPostedAndOpensTheHub_dataOnlyPostsNothing() {
        // setupService creates and starts the service, so onMessageReceived can be called
        // directly.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Only a data key and no title or body, so the count must stay at zero.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("orderId", "42") }))
        assertEquals(0, manager.allNotifications.size)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString(RemoteMessage.KEY_TITLE, "Einlass öffnet")
            putString(RemoteMessage.KEY_BODY, "Tor 2 ab 18 Uhr")
        }))
        // Body without a title: the resulting notification must carry the default title checked
        // below.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString(RemoteMessage.KEY_BODY, "Nur Text") }))
        val posted = manager.allNotifications
        assertEquals(2, posted.size)
        // Notifications are matched by title rather than by position, so the checks do not depend
        // on the order they were posted in.
        val first = posted.single { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "Einlass öffnet" }
        assertEquals("Tor 2 ab 18 Uhr", first.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("155BPM Einlass", posted.single { it !== first }.extras.getString(NotificationCompat.EXTRA_TITLE))
        // savedIntent is the intent inside the notification's PendingIntent, and its component
        // shows which screen a tap opens.
        val opened = shadowOf(first.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }
}
