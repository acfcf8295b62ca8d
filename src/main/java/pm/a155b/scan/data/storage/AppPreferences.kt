/*
 * Keeps the scanner app's login identity, role flags, selected event and gate, scan settings,
 * session counters and cached event list in one private SharedPreferences file. Each property
 * reads its value with a built-in fallback and writes it asynchronously through apply().
 * Permissions fall back to a set derived from the role flags when none is stored. The device ID is
 * created and stored on its first read. clearAuth wipes the identity and session keys but leaves
 * the device and scan settings in place.
 */
package pm.a155b.scan.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID
import pm.a155b.scan.data.model.EventItem

class AppPreferences(context: Context) {

    /**
     * Every property below reads and writes this one file, so any other code that opens the same
     * name sees the same values.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("bpm155_scan_prefs", Context.MODE_PRIVATE)

    // Schlüssel zur Identifizierung
    private val KEY_SERVER_URL       = "key_server_url"
    private val KEY_IS_LOGGED_IN     = "key_is_logged_in"
    private val KEY_IS_MASTER_ORGANIZER = "key_is_master_organizer"
    private val KEY_SYSTEM_ACCOUNT_CODE = "key_system_account_code"
    private val KEY_PERMISSIONS      = "key_permissions"
    private val KEY_USER_ID          = "key_user_id"
    private val KEY_USER_EMAIL       = "key_user_email"
    private val KEY_USER_NAME        = "key_user_name"
    private val KEY_USER_ROLE        = "key_user_role"
    private val KEY_IS_ADMIN         = "key_is_admin"
    private val KEY_AUTH_TOKEN        = "key_auth_token"
    private val KEY_CACHED_EVENTS     = "key_cached_events"
    private val KEY_EVENT_ID         = "key_event_id"
    private val KEY_EVENT_TITLE      = "key_event_title"
    private val KEY_GATE_LOCATION    = "key_gate_location"
    private val KEY_STAFF_NAME       = "key_staff_name"
    private val KEY_CONTINUOUS_SCAN  = "key_continuous_scan"
    private val KEY_SOUND_ENABLED    = "key_sound_enabled"
    private val KEY_VIBRATION_ENABLED = "key_vibration_enabled"
    private val KEY_DEVICE_ID        = "key_device_id"
    private val KEY_OAUTH_PENDING    = "key_oauth_pending"

    /**
     * These counters persist across app restarts until resetSessionCounters zeroes them.
     */
    private val KEY_STAT_SUCCESS    = "key_stat_success"
    private val KEY_STAT_DUPLICATE  = "key_stat_duplicate"
    private val KEY_STAT_INVALID    = "key_stat_invalid"

    private val gson = Gson()

    companion object {
        // Returned whenever no server URL has been stored yet.
        const val DEFAULT_SERVER_URL = "https://ticket-server.example"

        // Granted as the fallback permission set to admins and master organizers when no set is
        // stored.
        val ALL_PERMISSIONS = setOf(
            "SCAN_TICKETS",
            "POS_CASHIER",
            "CASHLESS_TOPUP",
            "GUESTLIST_MGMT",
            "EVENT_CONFIG",
            "FINANCE_REPORT",
            "SYSTEM_ACCOUNTS_MGMT"
        )
    }

    var serverBaseUrl: String
        get() = prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        set(value) = prefs.edit().putString(KEY_SERVER_URL, value.trim().removeSuffix("/")).apply()

    var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_LOGGED_IN, value).apply()

    /**
     * Defaults to false when nothing is stored, so only a login that sets it grants the master
     * rights.
     */
    var isMasterOrganizer: Boolean
        get() = prefs.getBoolean(KEY_IS_MASTER_ORGANIZER, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_MASTER_ORGANIZER, value).apply()

    var systemAccountCode: String?
        get() = prefs.getString(KEY_SYSTEM_ACCOUNT_CODE, null)
        set(value) = prefs.edit().putString(KEY_SYSTEM_ACCOUNT_CODE, value).apply()

    /**
     * A stored set always wins, even over the role flags. With nothing stored, an admin or master
     * organizer gets ALL_PERMISSIONS and everyone else gets only SCAN_TICKETS.
     */
    var permissions: Set<String>
        get() = prefs.getStringSet(KEY_PERMISSIONS, null) ?: if (isMasterOrganizer || isAdmin) ALL_PERMISSIONS else setOf("SCAN_TICKETS")
        set(value) = prefs.edit().putStringSet(KEY_PERMISSIONS, value).apply()

    /**
     * Admins and master organizers pass every check, whatever set is stored. Other users are
     * checked against the stored set or the fallback.
     */
    fun hasPermission(permission: String): Boolean {
        if (isAdmin || isMasterOrganizer) return true
        return permissions.contains(permission)
    }

    /** Set when the login screen opens the Google sign-in; its callback link is taken only then. */
    var isOAuthPending: Boolean
        get() = prefs.getBoolean(KEY_OAUTH_PENDING, false)
        set(value) = prefs.edit().putBoolean(KEY_OAUTH_PENDING, value).apply()

    var userId: String?
        get() = prefs.getString(KEY_USER_ID, null)
        set(value) = prefs.edit().putString(KEY_USER_ID, value).apply()

    var userEmail: String
        get() = prefs.getString(KEY_USER_EMAIL, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USER_EMAIL, value).apply()

    var userName: String
        get() = prefs.getString(KEY_USER_NAME, "Veranstalter / Staff") ?: "Veranstalter / Staff"
        set(value) = prefs.edit().putString(KEY_USER_NAME, value).apply()

    var userRole: String
        get() = prefs.getString(KEY_USER_ROLE, "ORGANIZER") ?: "ORGANIZER"
        set(value) = prefs.edit().putString(KEY_USER_ROLE, value).apply()

    var isAdmin: Boolean
        get() = prefs.getBoolean(KEY_IS_ADMIN, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_ADMIN, value).apply()

    var organizerAuthToken: String?
        get() = prefs.getString(KEY_AUTH_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_AUTH_TOKEN, value).apply()

    var selectedEventId: String
        get() = prefs.getString(KEY_EVENT_ID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_EVENT_ID, value).apply()

    var selectedEventTitle: String
        get() = prefs.getString(KEY_EVENT_TITLE, "Alle Veranstaltungen") ?: "Alle Veranstaltungen"
        set(value) = prefs.edit().putString(KEY_EVENT_TITLE, value).apply()

    var gateLocation: String
        get() = prefs.getString(KEY_GATE_LOCATION, "Haupteingang Fast-Lane") ?: "Haupteingang Fast-Lane"
        set(value) = prefs.edit().putString(KEY_GATE_LOCATION, value).apply()

    /**
     * With nothing stored, this falls back to userName, which itself defaults to "Veranstalter /
     * Staff".
     */
    var staffName: String
        get() = prefs.getString(KEY_STAFF_NAME, userName) ?: userName
        set(value) = prefs.edit().putString(KEY_STAFF_NAME, value).apply()

    var isContinuousScanEnabled: Boolean
        get() = prefs.getBoolean(KEY_CONTINUOUS_SCAN, true)
        set(value) = prefs.edit().putBoolean(KEY_CONTINUOUS_SCAN, value).apply()

    var isSoundEnabled: Boolean
        get() = prefs.getBoolean(KEY_SOUND_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_SOUND_ENABLED, value).apply()

    var isVibrationEnabled: Boolean
        get() = prefs.getBoolean(KEY_VIBRATION_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_VIBRATION_ENABLED, value).apply()

    var deviceId: String
        get() {
            val existingCode = prefs.getString(KEY_DEVICE_ID, null)
            // Once stored, the same ID is returned on every read until the setter replaces it.
            if (existingCode != null) return existingCode

            // The first eight characters of a UUID string are hex digits. This gives an ID such as
            // "155SCAN-" followed by eight uppercase hex characters.
            val rawCode: String = UUID.randomUUID().toString().take(8).uppercase()
            val defaultDeviceId = "155SCAN-$rawCode"
            prefs.edit().putString(KEY_DEVICE_ID, defaultDeviceId).apply()
            return defaultDeviceId
        }
        set(value) = prefs.edit().putString(KEY_DEVICE_ID, value).apply()

    var sessionSuccessCount: Int
        get() = prefs.getInt(KEY_STAT_SUCCESS, 0)
        set(value) = prefs.edit().putInt(KEY_STAT_SUCCESS, value).apply()

    var sessionDuplicateCount: Int
        get() = prefs.getInt(KEY_STAT_DUPLICATE, 0)
        set(value) = prefs.edit().putInt(KEY_STAT_DUPLICATE, value).apply()

    var sessionInvalidCount: Int
        get() = prefs.getInt(KEY_STAT_INVALID, 0)
        set(value) = prefs.edit().putInt(KEY_STAT_INVALID, value).apply()

    /**
     * All three counters are zeroed in one editor, so they are written together.
     */
    fun resetSessionCounters() {
        prefs.edit()
            .putInt(KEY_STAT_SUCCESS, 0)
            .putInt(KEY_STAT_DUPLICATE, 0)
            .putInt(KEY_STAT_INVALID, 0)
            .apply()
    }

    // Alias für resetSessionCounters
    fun resetSessionStats() = resetSessionCounters()

    var cachedEvents: List<EventItem>
        get() {
            // If nothing is cached, an empty list is returned without calling Gson.
            val jsonString = prefs.getString(KEY_CACHED_EVENTS, null) ?: return emptyList()
            // The TypeToken keeps the generic element type, so Gson builds EventItem objects
            // rather than raw maps.
            val type = object : TypeToken<List<EventItem>>() {}.type
            return try {
                // Gson output of null and any parse exception both fall back to an empty list, so
                // callers never get null.
                gson.fromJson(jsonString, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
        set(value) {
            // Every write serializes and replaces the whole list. An empty list is stored as "[]".
            val jsonString = gson.toJson(value)
            prefs.edit().putString(KEY_CACHED_EVENTS, jsonString).apply()
        }

    /**
     * This writes through cachedEvents, so it uses the same key as authorizedEvents.
     */
    fun saveAuthorizedEvents(events: List<EventItem>) {
        cachedEvents = events
    }

    val authorizedEvents: List<EventItem>
        get() = cachedEvents

    /**
     * Only the auth keys are cleared. Device, scan and selection settings stay as they are.
     */
    fun logout() {
        clearAuth()
    }

    /**
     * Only identity and session keys are removed. Server URL, device ID, event and gate selection,
     * scan settings and counters survive. Because the role flags are removed, they read their
     * defaults afterwards, so isMasterOrganizer and isAdmin read false.
     */
    fun clearAuth() {
        // The cached event list is removed in the same editor, so authorizedEvents reads as empty
        // after logout.
        prefs.edit()
            .remove(KEY_IS_LOGGED_IN)
            .remove(KEY_IS_MASTER_ORGANIZER)
            .remove(KEY_SYSTEM_ACCOUNT_CODE)
            .remove(KEY_PERMISSIONS)
            .remove(KEY_USER_ID)
            .remove(KEY_USER_EMAIL)
            .remove(KEY_USER_NAME)
            .remove(KEY_USER_ROLE)
            .remove(KEY_IS_ADMIN)
            .remove(KEY_AUTH_TOKEN)
            .remove(KEY_CACHED_EVENTS)
            .apply()
    }
}
