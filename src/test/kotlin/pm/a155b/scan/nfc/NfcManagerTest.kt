/*
 * Dispatches two NDEF tags through the shadowed NFC adapter and checks that the callback given to
 * NfcManager.startListening receives, in order, the tag UID with the text of a text record and the
 * full string of a URI record.
 */
package pm.a155b.scan.nfc

import android.app.Activity
import android.nfc.NdefRecord
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pm.a155b.scan.enableNfc
import pm.a155b.scan.ndefTag

@RunWith(RobolectricTestRunner::class)
class NfcManagerTest {
    @Test
    fun readsNdefTextAndUriPayloads() {
        val adapter = enableNfc()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val read = mutableListOf<Pair<String, String?>>()
        // Each read is appended as a UID and payload pair, so the list also records the order of
        // delivery.
        NfcManager(activity).startListening(activity) { uid, payload -> read += uid to payload }

        shadowOf(adapter).dispatchTagDiscovered(ndefTag(NdefRecord.createTextRecord("de", "155-B7M3Q1")))
        shadowOf(adapter).dispatchTagDiscovered(ndefTag(NdefRecord.createUri("https://tickets.example/t/155-C4P9X5")))
        // Runs the queued main-thread work, so any delivery posted there reaches the list before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        // Both tags are built by the same helper and carry the same UID. The text record yields
        // its text without the language code, and the URI record keeps its whole string.
        assertEquals(listOf("04A1B2C3" to "155-B7M3Q1", "04A1B2C3" to "https://tickets.example/t/155-C4P9X5"), read)
    }
}
