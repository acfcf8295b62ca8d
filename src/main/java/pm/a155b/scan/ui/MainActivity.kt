/*
 * Serves as the hub screen after login. It sends users without a session to LoginActivity; for
 * everyone else it shows the user, role, active event and shift counters from AppPreferences, and
 * turns permission checks into tile visibility and click guards. Dashboard text and visibility are
 * recomputed in onResume, so changes made while another screen was open appear on return. Event
 * lists come from Bpm155ApiClient: a background sync at start caches them in preferences, and the
 * event switcher uses that cache, fetching only when it is empty.
 */
package pm.a155b.scan.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.EventItem
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityMainBinding
import pm.a155b.scan.ui.auth.LoginActivity
import pm.a155b.scan.ui.cashless.CashlessTopupActivity
import pm.a155b.scan.ui.guestlist.GuestlistSearchActivity
import pm.a155b.scan.ui.kasse.ZBonActivity
import pm.a155b.scan.ui.organizer.EventManagementActivity
import pm.a155b.scan.ui.organizer.SystemAccountsActivity
import pm.a155b.scan.ui.pos.PosTerminalActivity
import pm.a155b.scan.ui.scanner.TicketScannerActivity
import pm.a155b.scan.ui.settings.SettingsActivity
import pm.a155b.scan.ui.web.WebTerminalActivity

class MainActivity : AppCompatActivity() {
    /**
     * Only initialized after the login check passes, so nothing may touch it on the redirect path.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)

        // Without a session the activity hands off to LoginActivity and finishes before the layout
        // is inflated. An activity finished inside onCreate does not go on to onResume, so the
        // binding reads there are never reached with an uninitialized binding.
        if (!prefs.isLoggedIn) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Click listeners are attached once per creation, while visibility is recomputed on every
        // resume.
        setupHubNavigation()
        // Runs without waiting, so the first screen draws from whatever event cache preferences
        // already hold.
        syncEventsInBackground()
    }

    override fun onResume() {
        super.onResume()
        // Text is set before visibility, and both reread preferences each time, so a selected
        // event or permission set changed elsewhere takes effect on return.
        updateDashboardInfo()
        enforcePermissionsAndVisibility()
    }

    private fun updateDashboardInfo() {
        // 1. Benutzer & Rollen-Badge
        binding.tvMainUserName.text = prefs.userName
        
        // A master organizer sees "VERANSTALTER"; any other account sees its role in brackets,
        // e.g. a role of SCANNER gives "STATION (SCANNER)".
        val roleName = if (prefs.isMasterOrganizer) {
            "VERANSTALTER"
        } else {
            "STATION (${prefs.userRole})"
        }
        binding.tvMainRoleBadge.text = roleName

        // The admin check runs last and overwrites whichever label was chosen above. The badge
        // background and text colour are only set in this branch.
        if (prefs.isAdmin) {
            binding.tvMainRoleBadge.setBackgroundResource(R.drawable.bg_btn_primary)
            binding.tvMainRoleBadge.setTextColor(getColor(R.color.paper))
            binding.tvMainRoleBadge.text = "SUPERADMIN"
        }

        // 2. Aktives Event
        binding.tvMainEventTitle.text = prefs.selectedEventTitle
        binding.tvMainGateInfo.text = "Station / Schleuse: ${prefs.gateLocation}"

        // 3. Schicht-Statistiken
        binding.tvMainStatSuccess.text = prefs.sessionSuccessCount.toString()
        // The three counters are shown as plain integers, so a fresh shift shows 0 in each field.
        binding.tvMainStatDuplicate.text = prefs.sessionDuplicateCount.toString()
        binding.tvMainStatInvalid.text = prefs.sessionInvalidCount.toString()

        // 4. Footer
        binding.tvFooterInfo.text = "Nordlicht Events GmbH • Gerät: ${prefs.deviceId} • ${prefs.serverBaseUrl.removePrefix("https://")}"
    }

    /**
     * Sperrt die Kacheln feingranulär nach Schicht-Rechten
     */
    private fun enforcePermissionsAndVisibility() {
        val isMaster = prefs.isMasterOrganizer
        
        // Master status grants only these two areas. The operative tiles below need the explicit
        // permission even for a master, so a master without SCAN_TICKETS sees Event Management but
        // no scanner tile. These two flags also decide the organizer section header, which is
        // shown when at least one is true.
        val canAccessEventConfig = isMaster || prefs.hasPermission("EVENT_CONFIG")
        val canAccessSystemAccounts = isMaster || prefs.hasPermission("SYSTEM_ACCOUNTS_MGMT")

        // Operative Kacheln (für nicht autorisierte Konten ausblenden)
        binding.tileTicketScanner.visibility = if (prefs.hasPermission("SCAN_TICKETS")) View.VISIBLE else View.GONE
        binding.tileGuestlistSearch.visibility = if (prefs.hasPermission("GUESTLIST_MGMT")) View.VISIBLE else View.GONE
        binding.tilePosTerminal.visibility = if (prefs.hasPermission("POS_CASHIER")) View.VISIBLE else View.GONE
        binding.tileCashlessTopup.visibility = if (prefs.hasPermission("CASHLESS_TOPUP")) View.VISIBLE else View.GONE
        binding.tileZBon.visibility = if (prefs.hasPermission("FINANCE_REPORT")) View.VISIBLE else View.GONE

        // Web-Cockpit (Nur für Veranstalter / Master)
        binding.tileWebCockpit.visibility = if (isMaster) View.VISIBLE else View.GONE

        // Systemverwaltung & Eventkonfiguration (Veranstalter / Master oder mit entsprechender Berechtigung)
        binding.tvOrganizerSectionHeader.visibility = if (canAccessEventConfig || canAccessSystemAccounts) View.VISIBLE else View.GONE
        binding.tileEventManagement.visibility = if (canAccessEventConfig) View.VISIBLE else View.GONE
        binding.tileSystemAccounts.visibility = if (canAccessSystemAccounts) View.VISIBLE else View.GONE
    }

    private fun setupHubNavigation() {
        // Aktives Event wechseln
        binding.cardActiveEvent.setOnClickListener {
            showEventSwitcherDialog()
        }

        // A) Operativ
        binding.tileTicketScanner.setOnClickListener {
            // The permission is checked again at tap time against current preferences, and a
            // denial opens the explanatory dialog instead of the screen.
            if (prefs.hasPermission("SCAN_TICKETS")) {
                startActivity(Intent(this, TicketScannerActivity::class.java))
            } else {
                showNoPermissionDialog("Ticket-Scanner (Einlasskontrolle)")
            }
        }

        binding.tileGuestlistSearch.setOnClickListener {
            if (prefs.hasPermission("GUESTLIST_MGMT")) {
                startActivity(Intent(this, GuestlistSearchActivity::class.java))
            } else {
                showNoPermissionDialog("Gästeliste & VIP-Suche")
            }
        }

        binding.tilePosTerminal.setOnClickListener {
            if (prefs.hasPermission("POS_CASHIER")) {
                startActivity(Intent(this, PosTerminalActivity::class.java))
            } else {
                showNoPermissionDialog("POS-Kasse / Barverkauf")
            }
        }

        binding.tileCashlessTopup.setOnClickListener {
            if (prefs.hasPermission("CASHLESS_TOPUP")) {
                startActivity(Intent(this, CashlessTopupActivity::class.java))
            } else {
                showNoPermissionDialog("Cashless-Aufladung")
            }
        }

        // B) Finanzen
        binding.tileZBon.setOnClickListener {
            if (prefs.hasPermission("FINANCE_REPORT")) {
                startActivity(Intent(this, ZBonActivity::class.java))
            } else {
                showNoPermissionDialog("Z-Bon / Kassenabschluss")
            }
        }

        // C) Veranstalter Control Center
        binding.tileWebCockpit.setOnClickListener {
            // The URL is the stored server base with /organizer/kasse appended, and the title
            // extra labels the web view.
            val intent = Intent(this, WebTerminalActivity::class.java).apply {
                putExtra(WebTerminalActivity.EXTRA_URL, "${prefs.serverBaseUrl}/organizer/kasse")
                putExtra(WebTerminalActivity.EXTRA_TITLE, "Veranstalter Kassenbuch (GoBD)")
            }
            startActivity(intent)
        }

        // D) Systemkonfiguration
        binding.tileEventManagement.setOnClickListener {
            // This tile and System Accounts open without a tap-time check; access to them rests on
            // the visibility set in enforcePermissionsAndVisibility.
            startActivity(Intent(this, EventManagementActivity::class.java))
        }

        binding.tileSystemAccounts.setOnClickListener {
            startActivity(Intent(this, SystemAccountsActivity::class.java))
        }

        // Einstellungen
        binding.btnMainSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // Abmeldung
        binding.btnMainLogout.setOnClickListener {
            showLogoutDialog()
        }
    }

    private fun showNoPermissionDialog(feature: String) {
        // Informational only: the single button has no listener, so it just dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("Keine Schicht-Berechtigung")
            .setMessage("Dieser System-Account (${prefs.userName}) hat keine Berechtigung für '$feature'. Bitte an die Veranstaltungsleitung wenden.")
            .setPositiveButton("Verstanden", null)
            .show()
    }

    private fun showEventSwitcherDialog() {
        val events = prefs.authorizedEvents
        
        // An empty cache triggers one server fetch. A non-empty result is cached and shown, and an
        // empty one gives a toast with no dialog. A non-empty cache is shown as is and relies on
        // the background sync to stay current.
        if (events.isEmpty()) {
            // Falls keine Events vorliegen, werden sie vom Server nachgeladen
            lifecycleScope.launch {
                val fetchedEvents = apiClient.fetchEvents()
                if (fetchedEvents.isNotEmpty()) {
                    prefs.saveAuthorizedEvents(fetchedEvents)
                    renderEventPicker(fetchedEvents)
                } else {
                    Toast.makeText(this@MainActivity, "Keine weiteren Events für dieses Konto zugewiesen.", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            renderEventPicker(events)
        }
    }

    private fun renderEventPicker(events: List<EventItem>) {
        // Each entry reads "title (location)"; a null location is replaced by a fixed default
        // label, and the list order matches events so which indexes it directly.
        val eventNames = events.map { "${it.title} (${it.location ?: "Nordlicht"})" }
        AlertDialog.Builder(this)
            .setTitle("Aktive Veranstaltung Wählen")
            .setItems(eventNames.toTypedArray()) { _, which ->
                val newEvent = events[which]
                // Both id and title are stored. The dashboard is refreshed by hand because an
                // AlertDialog does not pause the activity, so onResume does not run after the
                // choice.
                prefs.selectedEventId = newEvent.id
                prefs.selectedEventTitle = newEvent.title
                updateDashboardInfo()
                Toast.makeText(this, "Event gewechselt: ${newEvent.title}", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    private fun syncEventsInBackground() {
        // Only a non-empty result replaces the cache, so an empty response or any exception leaves
        // the previously saved events in place.
        lifecycleScope.launch {
            try {
                val fetchedEvents = apiClient.fetchEvents()
                if (fetchedEvents.isNotEmpty()) {
                    prefs.saveAuthorizedEvents(fetchedEvents)
                }
            } catch (e: Exception) {
                // Fehler beim Hintergrund-Sync werden ignoriert
            }
        }
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(this)
            .setTitle("Abmelden?")
            .setMessage("Möchten Sie sich von '${prefs.userName}' abmelden?")
            .setPositiveButton("Abmelden") { _, _ ->
                prefs.logout()
                Toast.makeText(this, "Erfolgreich abgemeldet.", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
            .setNegativeButton("Abbrechen", null)
            .show()
    }
}
