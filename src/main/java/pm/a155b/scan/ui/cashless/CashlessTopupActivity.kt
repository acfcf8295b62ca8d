/*
 * Books a cashless top-up onto a festival wallet token. The token reaches the text field by
 * typing, by a barcode scan through ScanContract, or by an NFC read while the activity is resumed.
 * The amount comes from four preset buttons or a free-text field, and both write
 * selectedAmountInCents. executeTopup packs the token, payment method and amount into a
 * TopupRequest, sends it through Bpm155ApiClient in lifecycleScope, and shows either a receipt
 * dialog or an inline error.
 */
package pm.a155b.scan.ui.cashless

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.TopupRequest
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityCashlessTopupBinding
import pm.a155b.scan.nfc.NfcManager
import pm.a155b.scan.ui.scanner.HapticFeedbackManager

class CashlessTopupActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCashlessTopupBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient
    private lateinit var nfcManager: NfcManager
    private lateinit var haptics: HapticFeedbackManager

    /**
     * Starts at 2000 cents, the same value the btnAmount20 preset sets, and stays in effect until
     * a preset or a valid custom amount replaces it.
     */
    private var selectedAmountInCents: Int = 2000

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; a null result means the scan was cancelled, and the field is left
     * untouched.
     */
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            val scanned = result.contents
            binding.etTopupWalletToken.setText(scanned)
            haptics.success()
            Toast.makeText(this, "Armband erfasst: $scanned", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashlessTopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)
        nfcManager = NfcManager(this)
        haptics = HapticFeedbackManager(this)

        setupUI()
    }

    /**
     * NFC listening starts here and stops in onPause, so tag reads arrive only while this screen
     * is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (nfcManager.isSupported) {
            nfcManager.startListening(this) { uid, payload ->
                val tokenId = payload ?: uid
                binding.etTopupWalletToken.setText(tokenId)
                haptics.success()
                Toast.makeText(this, "NFC Armband erfasst: $tokenId", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (nfcManager.isSupported) {
            nfcManager.stopListening(this)
        }
    }

    private fun setupUI() {
        binding.btnTopupBack.setOnClickListener {
            finish()
        }

        binding.btnScanWristband.setOnClickListener {
            val options = ScanOptions().apply {
                setPrompt("Festival-Armband oder QR-Pass scannen")
                setBeepEnabled(true)
                setOrientationLocked(false)
            }
            barcodeLauncher.launch(options)
        }

        setupAmountButtons()

        binding.btnSubmitTopup.setOnClickListener {
            executeTopup()
        }
    }

    private fun setupAmountButtons() {
        val buttons = listOf(
            binding.btnAmount10 to 1000,
            binding.btnAmount20 to 2000,
            binding.btnAmount50 to 5000,
            binding.btnAmount100 to 10000
        )

        // Clearing the custom field fires afterTextChanged with an empty string, which parses to
        // null and so leaves the amount just set intact.
        fun selectButton(btn: Button, cents: Int) {
            selectedAmountInCents = cents
            binding.etCustomTopupAmount.setText("")

            buttons.forEach { (b, _) ->
                b.setBackgroundResource(R.drawable.bg_btn_secondary)
                b.setTextColor(ContextCompat.getColor(this, R.color.ink))
            }

            btn.setBackgroundResource(R.drawable.bg_btn_primary)
            btn.setTextColor(ContextCompat.getColor(this, R.color.white))

            // Builds the label from cents: 5000 becomes 50.00 €, and after any decimal point is
            // turned into a comma it reads 50,00 €.
            val euro = String.format("%.2f €", cents / 100.0).replace('.', ',')
            binding.btnSubmitTopup.setText("$euro auf Armband Buchen")
        }

        buttons.forEach { (btn, cents) ->
            btn.setOnClickListener { selectButton(btn, cents) }
        }

        binding.etCustomTopupAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Accepts either decimal separator: "12,5" becomes 12.5, giving 1250 cents and the
                // label 12,50 €. Empty, unparsable, zero or negative input changes nothing, so the
                // previous amount stays selected.
                val rawStr = s.toString().replace(',', '.').trim()
                val value = rawStr.toDoubleOrNull()
                if (value != null && value > 0) {
                    selectedAmountInCents = (value * 100).roundToInt()
                    buttons.forEach { (b, _) ->
                        b.setBackgroundResource(R.drawable.bg_btn_secondary)
                        b.setTextColor(ContextCompat.getColor(this@CashlessTopupActivity, R.color.ink))
                    }
                    val formatted = String.format("%.2f €", value).replace('.', ',')
                    binding.btnSubmitTopup.setText("$formatted auf Armband Buchen")
                }
            }
        })
    }

    private fun executeTopup() {
        val token = binding.etTopupWalletToken.text.toString().trim()
        if (token.isEmpty()) {
            binding.tvTopupStatus.visibility = View.VISIBLE
            binding.tvTopupStatus.text = "Bitte Wallet-Token eingeben oder Armband scannen."
            return
        }

        // Anything other than a checked cash radio button is sent as a card terminal payment.
        val method = if (binding.rbTopupCash.isChecked) "CASH" else "CARD_TERMINAL"

        // The button stays disabled until the response returns, so a second tap cannot send a
        // duplicate booking.
        binding.btnSubmitTopup.isEnabled = false
        binding.btnSubmitTopup.text = "Aufladung wird gebucht…"
        binding.tvTopupStatus.visibility = View.GONE

        // The amount is captured now, so a selection changed while the request is pending doesn't
        // alter what is booked.
        val req = TopupRequest(
            token,
            selectedAmountInCents,
            method,
            prefs.deviceId
        )

        lifecycleScope.launch {
            // Suspends until the API answers; the code after it runs on the main thread, and only
            // while the lifecycle scope is active.
            val resp = apiClient.topupCashless(req)
            binding.btnSubmitTopup.isEnabled = true
            
            // The label shows the amount selected now, the success dialog the amount booked.
            val euro = String.format("%.2f €", selectedAmountInCents / 100.0).replace('.', ',')
            binding.btnSubmitTopup.text = "$euro auf Armband Buchen"
            val booked = String.format("%.2f €", req.amountInCents / 100.0).replace('.', ',')

            if (resp.ok) {
                val sb = StringBuilder()
                sb.append("✅ Aufladung erfolgreich durchgeführt!\n\n")
                sb.append("Aufgeladener Betrag: $booked\n")
                // The balance and receipt lines are added only when the response carries non-blank
                // values.
                if (!resp.newBalanceFormatted.isNullOrBlank()) {
                    sb.append("Neuer Kontostand: ${resp.newBalanceFormatted}\n")
                }
                if (!resp.receiptNumber.isNullOrBlank()) {
                    sb.append("GoBD Beleg-Nr: ${resp.receiptNumber}\n")
                }

                AlertDialog.Builder(this@CashlessTopupActivity)
                    .setTitle("Guthaben Aufgeladen")
                    .setMessage(sb.toString())
                    .setPositiveButton("Fertig") { _, _ ->
                        binding.etTopupWalletToken.setText("")
                    }
                    .show()
            } else {
                binding.tvTopupStatus.visibility = View.VISIBLE
                // Uses a generic failure text when the response has no message.
                binding.tvTopupStatus.text = resp.message ?: "Aufladung fehlgeschlagen."
            }
        }
    }
}
