/*
 * Reads NFC tags in reader mode and reports each tag's UID as uppercase hex, plus the first
 * non-blank text in its NDEF message. startListening registers a callback that runs parseTag off
 * the main thread. parseTag reads the NDEF message and hands records to parseNdefRecord until one
 * yields text. The result pair is then posted to the main looper, and stopListening with the same
 * activity ends reader mode.
 */
package pm.a155b.scan.nfc

import android.app.Activity
import android.content.Context
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * NFC-Manager: liest im Reader Mode die UID und die NDEF-Payload von NFC-Tags.
 */
class NfcManager(private val context: Context) {

    /**
     * Null on devices without NFC hardware, which makes isSupported false and the other calls
     * no-ops; the application context avoids holding an activity.
     */
    private val nfcAdapter: NfcAdapter? by lazy {
        NfcAdapter.getDefaultAdapter(context.applicationContext)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Prüft ob Gerät NFC unterstützt */
    val isSupported: Boolean get() = nfcAdapter != null

    /** Prüft ob NFC aktiviert ist */
    val isEnabled: Boolean get() = nfcAdapter?.isEnabled == true

    /**
     * Startet den NFC Reader Mode.
     */
    fun startListening(activity: Activity, onTagRead: (uid: String, payload: String?) -> Unit) {
        val adapter = nfcAdapter
        // With no adapter, or with NFC switched off, nothing is registered and onTagRead is never
        // called, so the caller gets no signal.
        if (adapter == null) {
            return
        }
        if (!adapter.isEnabled) {
            return
        }

        // Fires once per discovered tag, off the main thread, so the blocking tag I/O in parseTag
        // runs here before the post.
        val callback = NfcAdapter.ReaderCallback { tag: Tag ->
            val (uid, payload) = parseTag(tag)
            // Callback auf Main-Thread ausführen
            mainHandler.post {
                onTagRead(uid, payload)
            }
        }

        // Polls for NFC-A, B, F, V and barcode tags and suppresses the platform's own discovery
        // sound.
        val flags = NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V or
                    NfcAdapter.FLAG_READER_NFC_BARCODE or
                    NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS

        val extras = Bundle().apply {
            // Intervall der Anwesenheitsprüfung in ms
            putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250)
        }

        // Reader mode applies while this activity is in the foreground and replaces normal tag
        // dispatch; end it with stopListening on the same activity.
        adapter.enableReaderMode(activity, callback, flags, extras)
        Log.d("NfcManager", "NFC Reader Mode aktiviert")
    }

    /** Stoppt den NFC Reader Mode */
    fun stopListening(activity: Activity) {
        // Errors are only logged, so this can run during activity teardown without crashing.
        try {
            nfcAdapter?.disableReaderMode(activity)
            Log.d("NfcManager", "NFC Reader Mode deaktiviert")
        } catch (e: Exception) {
            Log.w("NfcManager", "Fehler beim Deaktivieren des NFC Reader Modes: ${e.message}")
        }
    }

    /** Liest die UID und die erste nicht-leere NDEF-Payload eines NFC-Tags. */
    private fun parseTag(tag: Tag): Pair<String, String?> {
        // 1. UID des Tags lesen (immer verfügbar)
        val uid = tag.id.joinToString("") { "%02X".format(it) }

        // 2. NDEF-Payload lesen (falls vorhanden)
        return try {
            // Ndef.get returns null for tags without NDEF support, leaving only the UID.
            val ndef = Ndef.get(tag)
            if (ndef != null) {
                ndef.connect()
                // close runs in finally so the connection is released even if the read throws; any
                // exception falls to the catch and yields the UID with a null payload.
                val message = try { ndef.ndefMessage } finally { ndef.close() }
                if (message != null && message.records.isNotEmpty()) {
                    // Erster nicht-leerer Record als Payload
                    for (record in message.records) {
                        val parsed = parseNdefRecord(record)
                        // Only the first record with non-blank text counts; later records are
                        // ignored.
                        if (!parsed.isNullOrBlank()) return Pair(uid, parsed)
                    }
                }
            }
            Pair(uid, null)
        } catch (e: Exception) {
            Log.d("NfcManager", "NDEF Payload konnte nicht gelesen werden: ${e.message}")
            Pair(uid, null)
        }
    }

    /**
     * Text records drop the status byte and language code, URI records expand their prefix code,
     * and anything else is decoded as raw UTF-8.
     */
    private fun parseNdefRecord(record: NdefRecord): String? {
        if (record.tnf == NdefRecord.TNF_WELL_KNOWN &&
            record.type.contentEquals(NdefRecord.RTD_TEXT)) {
            val payload = record.payload ?: return null
            if (payload.isEmpty()) return null
            // Status byte: high bit = encoding (0=utf8, 1=utf16)
            val statusByte = payload[0].toInt()
            val encoding = if (statusByte and 0x80 != 0) Charsets.UTF_16 else Charsets.UTF_8
            val languageCodeLength = statusByte and 0x3F
            if (payload.size > 1 + languageCodeLength) {
                // Example: payload 02 'e' 'n' 'H' 'i' gives language length 2, offset 3 and length
                // 5 - 2 - 1 = 2, so the text is "Hi".
                return String(payload, 1 + languageCodeLength, payload.size - languageCodeLength - 1,
                    encoding).trim()
            }
        }
        if (record.tnf == NdefRecord.TNF_WELL_KNOWN &&
            record.type.contentEquals(NdefRecord.RTD_URI)) {
            val payload = record.payload ?: return null
            if (payload.isEmpty()) return null
            val uriPrefix = getUriPrefix(payload[0].toInt())
            val uriSuffix = String(payload, 1, payload.size - 1, Charsets.UTF_8)
            return "$uriPrefix$uriSuffix".trim()
        }
        // Rohe Payload als String versuchen
        return try {
            record.payload?.let { String(it, Charsets.UTF_8).trim() }
        } catch (_: Exception) { null }
    }

    private fun getUriPrefix(prefixCode: Int): String = when (prefixCode) {
        0x01 -> "http://www."
        0x02 -> "https://www."
        0x03 -> "http://"
        0x04 -> "https://"
        0x05 -> "tel:"
        0x06 -> "mailto:"
        else -> ""
    }
}
