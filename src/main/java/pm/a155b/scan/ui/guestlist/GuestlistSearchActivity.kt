/*
 * Shows the selected event's guest list with live text search and lets staff check a guest in from
 * a row. onCreate builds the UI and then starts a load. Each load fetches the list into allGuests
 * and re-applies the current search text through filterList, which hands the matching subset to
 * the adapter. A row's check-in button calls performCheckin. That method posts the ticket number,
 * plays haptic and sound feedback, bumps a session counter in AppPreferences and, on success only,
 * reloads the list.
 */
package pm.a155b.scan.ui.guestlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.CheckinStatus
import pm.a155b.scan.data.model.GuestlistItem
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityGuestlistSearchBinding
import pm.a155b.scan.databinding.ItemGuestlistRowBinding
import pm.a155b.scan.ui.scanner.HapticFeedbackManager
import pm.a155b.scan.ui.scanner.SoundFeedbackManager

class GuestlistSearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuestlistSearchBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient
    private lateinit var hapticManager: HapticFeedbackManager
    private lateinit var soundManager: SoundFeedbackManager

    private lateinit var adapter: GuestlistAdapter
    /**
     * The unfiltered result of the last fetch. It is replaced whole by each load, and filterList
     * always filters from it, so clearing the search shows everything again.
     */
    private var allGuests: List<GuestlistItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuestlistSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)
        hapticManager = HapticFeedbackManager(this, prefs)
        soundManager = SoundFeedbackManager(prefs)

        // setupUI must run first, because filterList, reached at the end of a load, uses the
        // lateinit adapter created there.
        setupUI()
        loadGuestlist()
    }

    private fun setupUI() {
        // Subtitle mit Event und Gate-Station
        binding.tvGuestlistSubtitle.text = "${prefs.selectedEventTitle} • ${prefs.gateLocation}"

        binding.btnGuestlistBack.setOnClickListener {
            finish()
        }

        binding.btnRefreshGuestlist.setOnClickListener {
            loadGuestlist()
        }

        adapter = GuestlistAdapter { item ->
            performCheckin(item)
        }
        binding.rvGuestlist.layoutManager = LinearLayoutManager(this)
        binding.rvGuestlist.adapter = adapter

        binding.etGuestlistSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit refilters the in-memory list. No request is sent while typing.
            override fun afterTextChanged(s: Editable?) {
                filterList(s.toString())
            }
        })
    }

    private fun loadGuestlist() {
        // The button shows the loading label until the coroutine below finishes and sets it back
        // to "Sync".
        binding.btnRefreshGuestlist.text = "Laden…"
        lifecycleScope.launch {
            val eventId = prefs.selectedEventId
            // The fetch runs in lifecycleScope, so it is cancelled with the activity. Its result
            // replaces the whole list.
            allGuests = apiClient.fetchGuestlist(eventId)
            binding.btnRefreshGuestlist.text = "Sync"
            // Re-applies whatever is in the search field, so a reload keeps the user's current
            // filter.
            filterList(binding.etGuestlistSearch.text.toString())
        }
    }

    private fun filterList(query: String) {
        // The query is trimmed and lowercased, and each field is lowercased too, so matching is
        // case-insensitive substring matching. For example, "  MÜL " becomes "mül" and matches the
        // name "Anna Müller".
        val lowerQuery = query.trim().lowercase()
        // A blank or whitespace-only query shows the full list.
        val filtered = if (lowerQuery.isEmpty()) {
            allGuests
        } else {
            // A guest matches if any of name, ticket number, email or category contains the query.
            // A null email or category never matches, because of the == true check.
            allGuests.filter { guest ->
                guest.fullName.lowercase().contains(lowerQuery) ||
                guest.ticketNumber.lowercase().contains(lowerQuery) ||
                (guest.email?.lowercase()?.contains(lowerQuery) == true) ||
                (guest.categoryName?.lowercase()?.contains(lowerQuery) == true)
            }
        }
        adapter.setItems(filtered)
        // The empty-state view also appears when nothing was loaded at all, not only when the
        // search finds nothing.
        binding.tvGuestlistEmpty.isVisible = filtered.isEmpty()
    }

    private fun performCheckin(item: GuestlistItem) {
        lifecycleScope.launch {
            val result = apiClient.checkinTicket(item.ticketNumber)
            // Only the final status chooses the branch below. The result's message is used just
            // for the error toast.
            val status = result.getFinalStatus()

            // Feedback plays before the branch, so every outcome vibrates and sounds.
            hapticManager.vibrateForStatus(status)
            soundManager.playFeedback(status)

            when (status) {
                CheckinStatus.SUCCESS -> {
                    // Session counters live in AppPreferences, so they persist beyond this
                    // activity.
                    prefs.sessionSuccessCount = prefs.sessionSuccessCount + 1

                    Toast.makeText(this@GuestlistSearchActivity, "✅ ${item.fullName} erfolgreich eingecheckt!", Toast.LENGTH_SHORT).show()
                    // Liste neu laden und filtern
                    loadGuestlist()
                }
                // A duplicate only counts and warns. The list is not reloaded.
                CheckinStatus.ALREADY_CHECKED_IN -> {
                    prefs.sessionDuplicateCount = prefs.sessionDuplicateCount + 1
                    Toast.makeText(this@GuestlistSearchActivity, "⚠️ ${item.fullName} war bereits eingecheckt!", Toast.LENGTH_LONG).show()
                }
                else -> {
                    prefs.sessionInvalidCount = prefs.sessionInvalidCount + 1
                    // Falls back to "Ticket ungültig" when the server result has no message.
                    Toast.makeText(this@GuestlistSearchActivity, "❌ Fehler: ${result.message ?: "Ticket ungültig"}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // === RecyclerView Adapter für die Gästeliste ===
    inner class GuestlistAdapter(
        private val onCheckinClick: (GuestlistItem) -> Unit
    ) : RecyclerView.Adapter<GuestlistAdapter.GuestViewHolder>() {

        private var items: List<GuestlistItem> = emptyList()

        /**
         * Replaces the list and redraws every row. There is no per-item diffing.
         */
        fun setItems(newItems: List<GuestlistItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        inner class GuestViewHolder(private val rowBinding: ItemGuestlistRowBinding) :
            RecyclerView.ViewHolder(rowBinding.root) {

            fun bind(item: GuestlistItem) {
                rowBinding.tvGuestFullName.text = item.fullName
                // The category falls back to "Gästeliste", e.g. a null category with ticket 42
                // shows "Gästeliste • #42".
                rowBinding.tvGuestCategory.text = "${item.categoryName ?: "Gästeliste"} • #${item.ticketNumber}"
                rowBinding.tvGuestEmail.text = item.email ?: "-"

                // Checked-in guests get a disabled success-styled badge, so they cannot be
                // submitted again from this row.
                if (item.isCheckedIn) {
                    rowBinding.btnRowCheckin.text = "Eingecheckt"
                    rowBinding.btnRowCheckin.setBackgroundResource(R.drawable.bg_badge_success)
                    rowBinding.btnRowCheckin.setTextColor(ContextCompat.getColor(this@GuestlistSearchActivity, R.color.status_success_dark))
                    rowBinding.btnRowCheckin.isEnabled = false
                } else {
                    rowBinding.btnRowCheckin.text = "Einchecken"
                    rowBinding.btnRowCheckin.setBackgroundResource(R.drawable.bg_btn_primary)
                    rowBinding.btnRowCheckin.setTextColor(ContextCompat.getColor(this@GuestlistSearchActivity, R.color.white))
                    rowBinding.btnRowCheckin.isEnabled = true
                    // The click captures this row's item and forwards it to performCheckin via the
                    // constructor callback.
                    rowBinding.btnRowCheckin.setOnClickListener {
                        onCheckinClick(item)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemGuestlistRowBinding.inflate(inflater, parent, false)
            return GuestViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
}
