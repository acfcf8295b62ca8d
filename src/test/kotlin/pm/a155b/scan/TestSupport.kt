package pm.a155b.scan

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.ui.MainActivity
import pm.a155b.scan.ui.auth.LoginActivity
import ticketserver.TicketServer
import java.lang.reflect.Proxy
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

/** Switches on the NFC hardware; call before the activity that reads tags starts. */
fun enableNfc(): NfcAdapter {
    val app = RuntimeEnvironment.getApplication()
    ShadowNfcAdapter.setNfcHardwareExists(true)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    return NfcAdapter.getDefaultAdapter(app).also { shadowOf(it).setEnabled(true) }
}

/** A tag with UID 04A1B2C3 carrying [records] as its NDEF message, read through a tag service stand-in. */
fun ndefTag(vararg records: NdefRecord): Tag {
    val msg = NdefMessage(records)
    val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, _ ->
        when (m.name) { "ndefRead" -> msg; "isNdef", "isTagUpToDate", "isPresent" -> true
            else -> when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null } }
    } as INfcTag
    val extras = Bundle().apply {
        putParcelable(Ndef.EXTRA_NDEF_MSG, msg)
        putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 256)
        putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
        putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
    }
    // Robolectric's connect() does not mark the tag connected, so the tag is handed over connected.
    return Tag(byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte()), intArrayOf(TagTechnology.NDEF), arrayOf(extras), 1, 0L, service)
        .also { it.setConnectedTechnology(TagTechnology.NDEF) }
}

/** Logs in on the login screen, as station [stationCode] with [pin] or else as the seeded organizer; returns the hub it opens. */
fun loginToHub(stationCode: String? = null, pin: String = ""): MainActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    if (stationCode == null) {
        login.findViewById<EditText>(R.id.etLoginEmail).setText("veranstalter@nordlicht.example")
        login.findViewById<EditText>(R.id.etLoginPassword).setText("passwort123")
        login.findViewById<View>(R.id.btnLogin).performClick()
    } else {
        login.findViewById<View>(R.id.btnTabStationLogin).performClick()
        login.findViewById<EditText>(R.id.etStationCode).setText(stationCode)
        login.findViewById<EditText>(R.id.etStationPin).setText(pin)
        login.findViewById<View>(R.id.btnStationLogin).performClick()
    }
    idleUntil { shadowOf(login).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

/** Taps the tile [tileId] on [hub]; returns the intent it starts. */
fun openTile(hub: MainActivity, tileId: Int): Intent {
    hub.findViewById<View>(tileId).performClick()
    return shadowOf(hub).nextStartedActivity
}
