package pm.a155b.scan.data.api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pm.a155b.scan.data.model.CheckinResult
import pm.a155b.scan.data.model.CreatePosProductRequest
import pm.a155b.scan.data.model.CreatePosProductResponse
import pm.a155b.scan.data.model.CreateSystemAccountRequest
import pm.a155b.scan.data.model.EventItem
import pm.a155b.scan.data.model.GuestlistItem
import pm.a155b.scan.data.model.LoginRequest
import pm.a155b.scan.data.model.LoginResponse
import pm.a155b.scan.data.model.PosChargeRequest
import pm.a155b.scan.data.model.PosChargeResponse
import pm.a155b.scan.data.model.PosProduct
import pm.a155b.scan.data.model.SystemAccountLoginRequest
import pm.a155b.scan.data.model.SystemAccountLoginResponse
import pm.a155b.scan.data.model.SystemAccountsListResponse
import pm.a155b.scan.data.model.TopupRequest
import pm.a155b.scan.data.model.ZBonSummary
import pm.a155b.scan.data.storage.AppPreferences
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * HTTP client for the ticket server. No call throws: a failure comes back as the fallback the
 * caller gives (ok = false with a message, an empty list or null).
 */
class Bpm155ApiClient(private val prefs: AppPreferences) {

    private val gson = Gson()

    private data class CheckinRequest(
        val code: String,
        val eventId: String,
        val deviceId: String,
        val gate: String,
        val staff: String
    )

    suspend fun login(email: String, password: String): LoginResponse =
        send("POST", "/api/auth/login", LoginRequest(email, password)) { LoginResponse(message = it) }

    suspend fun loginSystemAccount(accountCode: String, pin: String): SystemAccountLoginResponse =
        send("POST", "/api/auth/system-account", SystemAccountLoginRequest(accountCode = accountCode, pin = pin)) {
            SystemAccountLoginResponse(message = it)
        }

    suspend fun fetchEvents(): List<EventItem> =
        send("GET", "/api/events") { emptyList() }

    suspend fun fetchGuestlist(eventId: String): List<GuestlistItem> =
        send("GET", "/api/events/$eventId/guestlist") { emptyList() }

    suspend fun checkinTicket(code: String): CheckinResult {
        val body = CheckinRequest(code, prefs.selectedEventId, prefs.deviceId, prefs.gateLocation, prefs.staffName)
        return send("POST", "/api/checkin", body) { CheckinResult(message = it) }
    }

    suspend fun fetchPosProducts(): List<PosProduct> =
        send("GET", "/api/pos/products") { emptyList() }

    suspend fun createPosProduct(name: String, priceInCents: Int, category: String, barcode: String?): CreatePosProductResponse =
        send("POST", "/api/pos/products", CreatePosProductRequest(name, priceInCents, category, barcode)) {
            CreatePosProductResponse(error = it)
        }

    suspend fun chargePosOrder(req: PosChargeRequest): PosChargeResponse =
        send("POST", "/api/pos/charge", req) { PosChargeResponse(message = it) }

    suspend fun topupCashless(req: TopupRequest): PosChargeResponse =
        send("POST", "/api/cashless/topup", req) { PosChargeResponse(message = it) }

    // An error status gives null here too: an error body carries no summary.
    suspend fun fetchZBonSummary(): ZBonSummary? =
        send<ZBonSummary?>("GET", "/api/pos/zbon", readErrorBody = false) { null }

    suspend fun fetchSystemAccounts(eventId: String): SystemAccountsListResponse =
        send("GET", "/api/events/$eventId/system-accounts") { SystemAccountsListResponse(error = it) }

    suspend fun createSystemAccount(req: CreateSystemAccountRequest): SystemAccountsListResponse =
        send("POST", "/api/system-accounts", req) { SystemAccountsListResponse(error = it) }

    /**
     * Sends [body] as JSON (GET when null) and parses the answer as T. An HTTP error status is
     * parsed from the error stream, so the server's own message reaches the caller.
     */
    private suspend inline fun <reified T> send(
        method: String,
        path: String,
        body: Any? = null,
        readErrorBody: Boolean = true,
        crossinline fallback: (String) -> T
    ): T = withContext(Dispatchers.IO) {
        try {
            val conn = URL(prefs.serverBaseUrl + path).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = method
                conn.connectTimeout = 10_000
                conn.readTimeout = 15_000
                conn.setRequestProperty("Accept", "application/json")
                prefs.organizerAuthToken?.takeIf { it.isNotBlank() }?.let {
                    conn.setRequestProperty("Authorization", "Bearer $it")
                }
                if (body != null) {
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.outputStream.use { it.write(gson.toJson(body).toByteArray(Charsets.UTF_8)) }
                }
                val status = conn.responseCode
                val stream: InputStream? = when {
                    status < 400 -> conn.inputStream
                    readErrorBody -> conn.errorStream
                    else -> null
                }
                val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                val parsed: T? = if (text.isNullOrBlank()) null else gson.fromJson(text, object : TypeToken<T>() {}.type)
                parsed ?: fallback("Server-Fehler (HTTP $status).")
            } finally {
                conn.disconnect()
            }
        } catch (e: JsonParseException) {
            fallback("Ungültige Antwort vom Server.")
        } catch (e: Exception) {
            fallback("Server nicht erreichbar: ${e.message ?: e.javaClass.simpleName}")
        }
    }
}
