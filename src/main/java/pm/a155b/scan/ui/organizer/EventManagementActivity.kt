package pm.a155b.scan.ui.organizer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.EventItem
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityEventManagementBinding
import pm.a155b.scan.ui.web.WebTerminalActivity

class EventManagementActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEventManagementBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient

    private var events: List<EventItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)

        setupUI()
        loadEvents()
    }

    private fun setupUI() {
        binding.btnBackEventMgmt.setOnClickListener { finish() }

        // Es gibt kein App-Formular für neue Veranstaltungen, daher die Veranstalter-Webseite.
        binding.btnCreateNewEvent.setOnClickListener {
            val intent = Intent(this, WebTerminalActivity::class.java).apply {
                putExtra(WebTerminalActivity.EXTRA_URL, "${prefs.serverBaseUrl}/organizer/events")
                putExtra(WebTerminalActivity.EXTRA_TITLE, "Neue Veranstaltung anlegen")
            }
            startActivity(intent)
        }
    }

    private fun loadEvents() {
        lifecycleScope.launch {
            events = apiClient.fetchEvents()
            if (events.isNotEmpty()) {
                prefs.saveAuthorizedEvents(events)
            }
            renderEvents()
        }
    }

    private fun renderEvents() {
        binding.containerEventsList.removeAllViews()
        binding.tvNoEventsMgmt.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE

        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val activeId = prefs.selectedEventId

        events.forEach { event ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                isClickable = true
                setOnClickListener { selectEvent(event) }
            }

            row.addView(TextView(this).apply {
                text = event.title
                textSize = 16f
                setTextColor(ContextCompat.getColor(this@EventManagementActivity, R.color.ink))
            })
            row.addView(TextView(this).apply {
                text = event.location ?: "-"
                textSize = 13f
                setTextColor(ContextCompat.getColor(this@EventManagementActivity, R.color.ink_muted))
            })
            if (event.id == activeId) {
                row.addView(TextView(this).apply {
                    text = "Aktiv"
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(this@EventManagementActivity, R.color.status_success))
                })
            }

            binding.containerEventsList.addView(row)
        }
    }

    private fun selectEvent(event: EventItem) {
        prefs.selectedEventId = event.id
        prefs.selectedEventTitle = event.title
        Toast.makeText(this, "Event gewechselt: ${event.title}", Toast.LENGTH_SHORT).show()
        renderEvents()
    }
}
