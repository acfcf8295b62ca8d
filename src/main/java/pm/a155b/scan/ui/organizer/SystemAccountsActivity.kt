package pm.a155b.scan.ui.organizer

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.CreateSystemAccountRequest
import pm.a155b.scan.data.model.SystemAccountItem
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivitySystemAccountsBinding

class SystemAccountsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySystemAccountsBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemAccountsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)

        setupUI()
        loadAccounts()
    }

    private fun setupUI() {
        binding.tvSystemAccountsSubtitle.text = prefs.selectedEventTitle
        binding.btnBackSystemAccounts.setOnClickListener { finish() }
        binding.btnCreateSystemAccount.setOnClickListener { showCreateAccountDialog() }
    }

    private fun loadAccounts() {
        binding.pbLoadingAccounts.visibility = View.VISIBLE
        binding.tvNoAccounts.visibility = View.GONE
        lifecycleScope.launch {
            val response = apiClient.fetchSystemAccounts(prefs.selectedEventId)
            binding.pbLoadingAccounts.visibility = View.GONE
            if (!response.ok) {
                Toast.makeText(this@SystemAccountsActivity, response.error ?: "Stationen konnten nicht geladen werden.", Toast.LENGTH_LONG).show()
            }
            renderAccounts(response.accounts)
        }
    }

    private fun renderAccounts(accounts: List<SystemAccountItem>) {
        binding.containerAccountsList.removeAllViews()
        binding.tvNoAccounts.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE

        val pad = (16 * resources.displayMetrics.density).toInt()
        accounts.forEach { account ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
            }
            row.addView(TextView(this).apply {
                text = account.name
                textSize = 16f
                setTextColor(ContextCompat.getColor(this@SystemAccountsActivity, R.color.ink))
            })
            row.addView(TextView(this).apply {
                text = "Code: ${account.accountCode} • PIN: ${account.pin} • ${account.role}"
                textSize = 13f
                setTextColor(ContextCompat.getColor(this@SystemAccountsActivity, R.color.ink_muted))
            })
            row.addView(TextView(this).apply {
                text = account.permissions.joinToString(", ")
                textSize = 12f
                setTextColor(ContextCompat.getColor(this@SystemAccountsActivity, R.color.ink_muted))
            })
            binding.containerAccountsList.addView(row)
        }
    }

    private fun showCreateAccountDialog() {
        val pad = (20 * resources.displayMetrics.density).toInt()
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
        }

        val nameInput = EditText(this).apply {
            hint = "Name der Station (z.B. Bar Nord)"
            inputType = InputType.TYPE_CLASS_TEXT
        }
        val pinInput = EditText(this).apply {
            hint = "4-stellige PIN"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(4))
        }
        form.addView(nameInput)
        form.addView(pinInput)

        val checkBoxes = AppPreferences.ALL_PERMISSIONS.map { permission ->
            CheckBox(this).apply {
                text = permission
                isChecked = permission == "SCAN_TICKETS"
            }.also { form.addView(it) }
        }

        AlertDialog.Builder(this)
            .setTitle("Neue Station anlegen")
            .setView(ScrollView(this).apply { addView(form) })
            .setPositiveButton("Anlegen") { _, _ ->
                val name = nameInput.text.toString().trim()
                val pin = pinInput.text.toString().trim()
                val permissions = checkBoxes.filter { it.isChecked }.map { it.text.toString() }

                if (name.isEmpty()) {
                    Toast.makeText(this, "Bitte einen Namen für die Station eingeben.", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                if (!pin.matches(Regex("\\d{4}"))) {
                    Toast.makeText(this, "Die PIN muss genau 4 Ziffern haben.", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                createAccount(name, pin, permissions)
            }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    private fun createAccount(name: String, pin: String, permissions: List<String>) {
        lifecycleScope.launch {
            val response = apiClient.createSystemAccount(
                CreateSystemAccountRequest(
                    eventId = prefs.selectedEventId,
                    name = name,
                    pin = pin,
                    permissions = permissions
                )
            )
            if (response.ok) {
                Toast.makeText(this@SystemAccountsActivity, "Station angelegt", Toast.LENGTH_SHORT).show()
                loadAccounts()
            } else {
                Toast.makeText(this@SystemAccountsActivity, response.error ?: "Anlegen fehlgeschlagen.", Toast.LENGTH_LONG).show()
            }
        }
    }
}
