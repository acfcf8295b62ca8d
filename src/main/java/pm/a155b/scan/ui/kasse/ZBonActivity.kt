package pm.a155b.scan.ui.kasse

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityZbonBinding

class ZBonActivity : AppCompatActivity() {

    private lateinit var binding: ActivityZbonBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZbonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)

        setupUI()
        loadZBon()
    }

    private fun setupUI() {
        binding.btnZBonBack.setOnClickListener { finish() }
        binding.btnZBonRefresh.setOnClickListener { loadZBon() }
    }

    private fun loadZBon() {
        binding.btnZBonRefresh.text = "Laden…"
        lifecycleScope.launch {
            val summary = apiClient.fetchZBonSummary()
            binding.btnZBonRefresh.text = "Aktualisieren"

            if (summary == null) {
                binding.tvZBonDateSubtitle.text = "Z-Bon konnte nicht geladen werden."
                Toast.makeText(this@ZBonActivity, "Z-Bon konnte nicht geladen werden.", Toast.LENGTH_LONG).show()
                return@launch
            }

            binding.tvZBonDateSubtitle.text = "Kassenabschluss vom ${summary.date} • ${prefs.selectedEventTitle}"
            binding.tvZBonTotalRevenue.text = summary.getFormattedTotal()
            binding.tvZBonCash.text = summary.getFormattedCash()
            binding.tvZBonCard.text = summary.getFormattedCard()
            binding.tvZBonCashless.text = summary.getFormattedCashless()
            binding.tvZBonOrdersCount.text = summary.totalOrdersCount.toString()
            binding.tvZBonCheckins.text = summary.totalCheckinsCount.toString()
        }
    }
}
