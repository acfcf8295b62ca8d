/*
 * Settings screen that copies stored preferences into input fields and switches, lets staff pick a
 * live event fetched from the server, and writes the edited values back on Save. onCreate must
 * create prefs and apiClient before loadValues and setupListeners, because the code in both uses
 * these lateinit fields. Fetching events runs in the activity's lifecycle coroutine scope. Picking
 * an event only fills the event ID and title fields, and they are stored only when Save is
 * pressed.
 */
package pm.a155b.scan.ui.settings

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These are created before loadValues and the listeners because reading a lateinit field
        // before it is assigned throws.
        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)

        loadValues()
        setupListeners()
    }

    private fun loadValues() {
        binding.etEventId.setText(prefs.selectedEventId)
        binding.etEventTitle.setText(prefs.selectedEventTitle)
        binding.etGateLocation.setText(prefs.gateLocation)
        binding.etStaffName.setText(prefs.staffName)
        binding.etServerUrl.setText(prefs.serverBaseUrl)
        binding.switchVibration.isChecked = prefs.isVibrationEnabled
        binding.switchSound.isChecked = prefs.isSoundEnabled
    }

    private fun setupListeners() {
        binding.btnSettingsBack.setOnClickListener {
            finish()
        }

        binding.btnLoadLiveEvents.setOnClickListener {
            // The label shows progress while the fetch runs and goes back to "Laden" once
            // fetchEvents returns, whatever it returned.
            binding.btnLoadLiveEvents.text = "Laden…"
            lifecycleScope.launch {
                val events = apiClient.fetchEvents()
                binding.btnLoadLiveEvents.text = "Laden"
                // Every empty result gets the same toast, so the code does not tell "no events"
                // apart from an unreachable server.
                if (events.isNotEmpty()) {
                    val eventTitles = events.map { it.title }.toTypedArray()
                    AlertDialog.Builder(this@SettingsActivity)
                        .setTitle("Veranstaltung Auswählen")
                        .setItems(eventTitles) { _, which ->
                            val selected = events[which]
                            // Here which indexes eventTitles, which was mapped from events in the
                            // same order, so events[which] is the tapped event. Nothing is stored
                            // until Save.
                            binding.etEventId.setText(selected.id)
                            binding.etEventTitle.setText(selected.title)
                        }
                        .show()
                } else {
                    Toast.makeText(this@SettingsActivity, "Keine Live-Events gefunden oder Server offline.", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.btnSaveSettings.setOnClickListener {
            // Each value is trimmed, so whitespace-only input counts as empty and falls back to
            // the defaults below.
            val eventId = binding.etEventId.text.toString().trim()
            val eventTitle = binding.etEventTitle.text.toString().trim()
            val gateLoc = binding.etGateLocation.text.toString().trim()
            val staffName = binding.etStaffName.text.toString().trim()
            val serverUrl = binding.etServerUrl.text.toString().trim()

            // The event ID is stored as typed, even when empty. Title, gate and staff name fall
            // back to fixed defaults; for example, a blank title becomes "Alle Veranstaltungen".
            prefs.selectedEventId = eventId
            prefs.selectedEventTitle = if (eventTitle.isNotEmpty()) eventTitle else "Alle Veranstaltungen"
            prefs.gateLocation = if (gateLoc.isNotEmpty()) gateLoc else "Haupteingang"
            prefs.staffName = if (staffName.isNotEmpty()) staffName else "Einlass-Bouncer #1"
            
            // A blank URL keeps the previously stored server URL instead of clearing it.
            if (serverUrl.isNotEmpty()) {
                prefs.serverBaseUrl = serverUrl
            }
            
            prefs.isVibrationEnabled = binding.switchVibration.isChecked
            prefs.isSoundEnabled = binding.switchSound.isChecked

            Toast.makeText(this, "Einstellungen erfolgreich gespeichert!", Toast.LENGTH_SHORT).show()
            finish()
        }

        binding.btnResetSessionStats.setOnClickListener {
            // The counters are reset only from the positive button. Cancel has a null listener, so
            // it just dismisses the dialog.
            AlertDialog.Builder(this)
                .setTitle("Session-Zähler zurücksetzen?")
                .setMessage("Möchten Sie die Einlass-Zähler (Eingecheckt, Doppel-Scans, Ungültig) auf 0 setzen?")
                .setPositiveButton("Zurücksetzen") { _, _ ->
                    prefs.resetSessionStats()
                    Toast.makeText(this, "Session-Statistiken zurückgesetzt.", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("Abbrechen", null)
                .show()
        }
    }
}
