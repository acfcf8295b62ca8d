package pm.a155b.scan.ui.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.launch
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.LoginResponse
import pm.a155b.scan.data.model.SystemAccountLoginResponse
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityLoginBinding
import pm.a155b.scan.ui.MainActivity

class LoginActivity : AppCompatActivity() {

    /**
     * Only initialized when the form is shown. On the deep-link and already-logged-in paths
     * onCreate returns before this, so code reached from those paths must not touch binding.
     */
    private lateinit var binding: ActivityLoginBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient
    /**
     * Used only to parse the JSON carried in the callback link's data parameter.
     */
    private val gson = Gson()

    private var isMasterMode = true
    /**
     * Each tap flips this flag, and the field's visibility and the arrow glyph follow it.
     */
    private var isServerUrlVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = AppPreferences(this)
        // Built before the early returns, although only the two submit handlers use it.
        apiClient = Bpm155ApiClient(prefs)

        // 1. Intercept incoming deep-link authentication callback (Google Sign-In)
        if (handleAuthDeepLink(intent)) {
            // A handled callback has already started MainActivity and finished this activity, so
            // the form is never inflated.
            return
        }

        // 2. If user is already logged in, bypass auth gate directly!
        if (prefs.isLoggedIn) {
            // This check comes after the deep-link check, so a valid callback replaces an existing
            // session instead of being skipped.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
    }

    /**
     * When the running instance receives the callback, the link arrives here instead of onCreate.
     * setIntent keeps getIntent() in step. The return value is ignored, so a rejected link leaves
     * the form as it was.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleAuthDeepLink(intent)
    }

    private fun setupUI() {
        // Pre-fill saved URL
        binding.etLoginServerUrl.setText(prefs.serverBaseUrl)

        // Tab Mode Switchers
        binding.btnTabMasterLogin.setOnClickListener {
            switchToMasterMode()
        }

        binding.btnTabStationLogin.setOnClickListener {
            switchToStationMode()
        }

        // URL Accordion toggle
        binding.btnToggleServerUrl.setOnClickListener {
            isServerUrlVisible = !isServerUrlVisible
            binding.etLoginServerUrl.visibility = if (isServerUrlVisible) View.VISIBLE else View.GONE
            binding.tvServerUrlArrow.text = if (isServerUrlVisible) "▴" else "▾"
        }

        // Google Sign-In
        binding.btnGoogleLogin.setOnClickListener {
            performGoogleOAuth()
        }

        // Master Login Submit
        binding.btnLogin.setOnClickListener {
            performMasterLogin()
        }

        // System Account (Station) Login Submit
        binding.btnStationLogin.setOnClickListener {
            performStationLogin()
        }

        // Quick local bouncer access without server login
        binding.btnQuickStaffAccess.setOnClickListener {
            // Sets local flags, name, role and a fixed two-permission set only. It writes no
            // token, user id or event.
            prefs.isLoggedIn = true
            prefs.isMasterOrganizer = false
            prefs.userName = "Einlass-Bouncer (Vor-Ort)"
            prefs.userRole = "STAFF"
            prefs.permissions = setOf("SCAN_TICKETS", "GUESTLIST_MGMT")
            prefs.isAdmin = false
            Toast.makeText(this, "Lokaler Einlass-Modus aktiviert.", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun switchToMasterMode() {
        isMasterMode = true
        binding.containerMasterLogin.visibility = View.VISIBLE
        binding.containerStationLogin.visibility = View.GONE

        // Update Tab Styles
        binding.btnTabMasterLogin.setBackgroundResource(R.drawable.bg_btn_primary)
        binding.btnTabMasterLogin.setTextColor(getColor(R.color.white))
        
        binding.btnTabStationLogin.setBackgroundResource(android.R.color.transparent)
        binding.btnTabStationLogin.setTextColor(getColor(R.color.ink_muted))

        binding.tvLoginError.visibility = View.GONE
    }

    private fun switchToStationMode() {
        isMasterMode = false
        binding.containerMasterLogin.visibility = View.GONE
        binding.containerStationLogin.visibility = View.VISIBLE

        // Update Tab Styles
        binding.btnTabStationLogin.setBackgroundResource(R.drawable.bg_btn_primary)
        binding.btnTabStationLogin.setTextColor(getColor(R.color.white))
        
        binding.btnTabMasterLogin.setBackgroundResource(android.R.color.transparent)
        binding.btnTabMasterLogin.setTextColor(getColor(R.color.ink_muted))

        binding.tvLoginError.visibility = View.GONE
    }

    private fun performGoogleOAuth() {
        val serverUrlInput = binding.etLoginServerUrl.text.toString().trim()
        // A blank field keeps the stored URL rather than clearing it.
        if (serverUrlInput.isNotEmpty()) {
            prefs.serverBaseUrl = serverUrlInput
        }
        
        // Trailing slashes are stripped so that a base ending in '/' does not produce a double
        // slash before /api.
        val baseUrl = prefs.serverBaseUrl.trimEnd('/')
        // Trigger mobile-oauth/google endpoint
        val authUrl = "$baseUrl/api/auth/mobile-oauth/google"
        // Must be set before the browser opens, or handleAuthDeepLink will reject the callback.
        prefs.isOAuthPending = true

        try {
            // Tries a Custom Tab first; on any exception it falls back to a plain ACTION_VIEW
            // intent. If no app can handle that either, a toast is the only result.
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            customTabsIntent.launchUrl(this, Uri.parse(authUrl))
        } catch (e: Exception) {
            // Fall back to a plain browser intent
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
            try {
                startActivity(intent)
            } catch (notFound: ActivityNotFoundException) {
                Toast.makeText(this, "Keine App zum Öffnen der Anmeldung gefunden.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns true only when it consumed the link and navigated away. Links with another scheme or
     * host, or that arrive with no sign-in pending, return false and leave prefs unchanged.
     */
    private fun handleAuthDeepLink(intent: Intent?): Boolean {
        val data = intent?.data ?: return false
        if (data.scheme == "bpm155scan" && data.host == "auth") {
            // Only the callback of a sign-in that this screen started is taken, and only once
            if (!prefs.isOAuthPending) return false
            // Cleared before parsing, so one sign-in accepts at most one callback, even if that
            // callback then fails to parse.
            prefs.isOAuthPending = false
            val loginJson = data.getQueryParameter("data")
            val fallbackToken = data.getQueryParameter("token")

            // The JSON payload is preferred. A parse error, ok = false or a null user falls
            // through to the token path instead of ending the method.
            if (!loginJson.isNullOrBlank()) {
                try {
                    val loginResponse = gson.fromJson(loginJson, LoginResponse::class.java)
                    if (loginResponse != null && loginResponse.ok && loginResponse.user != null) {
                        applyMasterLoginSession(loginResponse)
                        return true
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }

            // Fallback: plain token and user fields in the callback
            if (!fallbackToken.isNullOrBlank()) {
                // The token route needs only a non-blank token. Missing email, name or role get
                // defaults, and isAdmin is derived case-insensitively from the role, so "admin"
                // gives true and a missing role gives false.
                prefs.isLoggedIn = true
                prefs.isMasterOrganizer = true
                prefs.permissions = AppPreferences.ALL_PERMISSIONS
                prefs.organizerAuthToken = fallbackToken
                prefs.userEmail = data.getQueryParameter("email") ?: ""
                prefs.userName = data.getQueryParameter("name") ?: "Veranstalter"
                prefs.userRole = data.getQueryParameter("role") ?: "ORGANIZER"
                prefs.isAdmin = prefs.userRole.equals("ADMIN", ignoreCase = true)
                
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                return true
            }
        }
        // Also reached when neither the JSON nor the token was usable. onCreate then continues to
        // the logged-in check or shows the form.
        return false
    }

    private fun applyMasterLoginSession(resp: LoginResponse) {
        // A null user returns before any pref is written, so a partial session is never stored.
        val user = resp.user ?: return
        prefs.isLoggedIn = true
        prefs.isMasterOrganizer = true
        prefs.permissions = AppPreferences.ALL_PERMISSIONS
        // Save user session fields
        prefs.userId = user.id
        prefs.userEmail = user.email
        // Falls back to the email when the server sends no display name.
        prefs.userName = user.name ?: user.email
        prefs.userRole = user.role
        prefs.isAdmin = user.isAdmin
        prefs.organizerAuthToken = resp.token

        // Save selected authorized events list
        val eventsList = resp.events
        // An empty list leaves the stored events and the selection untouched. Otherwise the first
        // event is selected only if none was chosen before: with events [A, B] and a blank
        // selection, A is selected; with an existing selection of B, B stays.
        if (eventsList.isNotEmpty()) {
            prefs.saveAuthorizedEvents(eventsList)
            if (prefs.selectedEventId.isBlank()) {
                prefs.selectedEventId = eventsList[0].id
                prefs.selectedEventTitle = eventsList[0].title
            }
        }

        Toast.makeText(this, "Willkommen, ${prefs.userName} (Veranstalter Master)!", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun applyStationLoginSession(resp: SystemAccountLoginResponse) {
        val account = resp.account ?: return
        prefs.isLoggedIn = true
        prefs.isMasterOrganizer = false
        // Records the station code. Unlike the master path, isMasterOrganizer is false here.
        prefs.systemAccountCode = account.accountCode
        
        // Station accounts only get the permissions granted to the account
        prefs.permissions = account.permissions.toSet()
        prefs.userId = account.id
        // Builds a synthetic email from the lowercased account code, so "ST01" becomes "st01@"
        // followed by a fixed station domain.
        prefs.userEmail = "${account.accountCode.lowercase()}@station.ticketscan.example"
        prefs.userName = account.name
        prefs.userRole = account.role
        prefs.staffName = account.name
        prefs.isAdmin = false
        prefs.organizerAuthToken = resp.token

        // Bind operational station event directly
        resp.event?.let { event ->
            prefs.selectedEventId = event.id
            prefs.selectedEventTitle = event.title
            prefs.saveAuthorizedEvents(listOf(event))
        }

        Toast.makeText(this, "Station aktiv: ${account.name} (${account.accountCode})", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun performMasterLogin() {
        val email = binding.etLoginEmail.text.toString().trim()
        // The password is taken untrimmed, unlike the email, so surrounding spaces are sent as
        // typed.
        val password = binding.etLoginPassword.text.toString()
        val serverUrl = binding.etLoginServerUrl.text.toString().trim()

        if (email.isEmpty() || password.isEmpty()) {
            binding.tvLoginError.visibility = View.VISIBLE
            binding.tvLoginError.text = "Bitte E-Mail / Benutzername und Passwort eingeben."
            return
        }

        if (serverUrl.isNotEmpty()) {
            prefs.serverBaseUrl = serverUrl
        }

        // The button stays disabled while the request runs, blocking repeat submits.
        binding.btnLogin.isEnabled = false
        binding.btnLogin.text = "Anmeldung läuft…"
        binding.tvLoginError.visibility = View.GONE

        // lifecycleScope cancels this coroutine if the activity is destroyed before the response
        // arrives.
        lifecycleScope.launch {
            val resp = apiClient.login(email, password)
            // The button is restored before the result is checked, so it is usable again on both
            // success and failure.
            binding.btnLogin.isEnabled = true
            binding.btnLogin.text = "Als Veranstalter anmelden"

            if (resp.ok && resp.user != null) {
                applyMasterLoginSession(resp)
            } else {
                binding.tvLoginError.visibility = View.VISIBLE
                // Shows the server's message when one is present, and a generic text otherwise.
                binding.tvLoginError.text = resp.message ?: "Anmeldung fehlgeschlagen. Bitte Zugangsdaten prüfen."
            }
        }
    }

    private fun performStationLogin() {
        val code = binding.etStationCode.text.toString().trim()
        val pin = binding.etStationPin.text.toString().trim()
        val serverUrl = binding.etLoginServerUrl.text.toString().trim()

        // Only emptiness is checked here. The four-digit length named in the message is not
        // enforced.
        if (code.isEmpty() || pin.isEmpty()) {
            binding.tvLoginError.visibility = View.VISIBLE
            binding.tvLoginError.text = "Bitte Stations-Code und 4-stellige PIN eingeben."
            return
        }

        if (serverUrl.isNotEmpty()) {
            prefs.serverBaseUrl = serverUrl
        }

        binding.btnStationLogin.isEnabled = false
        binding.btnStationLogin.text = "Station wird verbunden…"
        binding.tvLoginError.visibility = View.GONE

        lifecycleScope.launch {
            val resp = apiClient.loginSystemAccount(code, pin)
            binding.btnStationLogin.isEnabled = true
            binding.btnStationLogin.text = "Station aktivieren & starten"

            // Success needs both ok and a non-null account. A missing event alone does not block
            // the station login.
            if (resp.ok && resp.account != null) {
                applyStationLoginSession(resp)
            } else {
                binding.tvLoginError.visibility = View.VISIBLE
                binding.tvLoginError.text = resp.message ?: "Schicht-Login fehlgeschlagen. Bitte Code und PIN prüfen."
            }
        }
    }
}
