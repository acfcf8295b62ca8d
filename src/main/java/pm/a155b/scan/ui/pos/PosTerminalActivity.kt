/*
 * Runs a point-of-sale screen: a product grid loaded from the API, an in-memory cart, and a
 * payment dialog that posts a charge request for the cart. Products reach the cart through grid
 * taps, product barcode scans, or products newly created on the server, all via addToCart.
 * updateCartUI then recomputes the totals from cartItems. Checkout opens a payment dialog whose
 * Dialog and binding are kept in fields, so NFC taps, wallet QR scans and Google Pay results can
 * reach it. Submitting goes through executeCharge, which may loop through the PIN pad until the
 * server accepts or rejects the charge. NFC listening runs only between onResume and onPause.
 */
package pm.a155b.scan.ui.pos

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.CartItem
import pm.a155b.scan.data.model.CartItemPayload
import pm.a155b.scan.data.model.PosChargeRequest
import pm.a155b.scan.data.model.PosChargeResponse
import pm.a155b.scan.data.model.PosProduct
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityPosTerminalBinding
import pm.a155b.scan.databinding.DialogNewPosProductBinding
import pm.a155b.scan.databinding.DialogPosPaymentBinding
import pm.a155b.scan.databinding.DialogPosPinPadBinding
import pm.a155b.scan.nfc.NfcManager
import pm.a155b.scan.payment.GooglePayHelper
import pm.a155b.scan.ui.scanner.HapticFeedbackManager

/**
 * Holds one terminal session: the cart list, plus the payment dialog currently in use, which later
 * callbacks act on.
 */
class PosTerminalActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPosTerminalBinding
    private lateinit var prefs: AppPreferences
    /**
     * Built in onCreate from prefs, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var apiClient: Bpm155ApiClient
    private lateinit var nfcManager: NfcManager
    internal lateinit var haptics: HapticFeedbackManager
    private lateinit var googlePayHelper: GooglePayHelper

    internal lateinit var productAdapter: PosProductAdapter
    private lateinit var cartAdapter: PosCartAdapter

    /**
     * The single cart list; the same list object is handed to cartAdapter on every refresh, and
     * addToCart keeps at most one entry per product id.
     */
    private val cartItems = mutableListOf<CartItem>()
    
    /**
     * Set by every showPaymentDialog call and not cleared on dismiss, so callers check isShowing
     * rather than null to know whether a payment is in progress.
     */
    private var pendingPaymentDialog: Dialog? = null
    /**
     * Binding of the latest payment dialog; the NFC handler, wallet scanner, executeCharge and
     * onActivityResult all write into it.
     */
    private var paymentDialogBinding: DialogPosPaymentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPosTerminalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        // Created after prefs because the client is built from the preferences.
        apiClient = Bpm155ApiClient(prefs)
        nfcManager = NfcManager(this)
        haptics = HapticFeedbackManager(this)
        googlePayHelper = GooglePayHelper(this)

        // setupUI must run before loadProducts, which calls productAdapter, a lateinit created in
        // setupUI.
        setupUI()
        loadProducts()
    }

    override fun onResume() {
        super.onResume()
        if (nfcManager.isSupported) {
            nfcManager.startListening(this) { uid, payload ->
                val walletToken = payload ?: uid
                handleNfcWristbandTap(walletToken)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (nfcManager.isSupported) {
            // Pairs with startListening in onResume so the reader is released while the screen is
            // not in front.
            nfcManager.stopListening(this)
        }
    }

    private fun setupUI() {
        binding.tvPosSubtitle.text = "${prefs.selectedEventTitle} • ${prefs.gateLocation}"
        
        binding.btnPosBack.setOnClickListener { finish() }
        binding.btnRefreshProducts.setOnClickListener { loadProducts() }

        binding.btnScanProductBarcode.setOnClickListener {
            val options = ScanOptions().apply {
                setPrompt("Artikel-Barcode oder EAN scannen")
                setBeepEnabled(true)
                setOrientationLocked(false)
            }
            // The launcher is a property registered during construction, which satisfies the rule
            // that registerForActivityResult must run before the activity starts.
            productBarcodeLauncher.launch(options)
        }
        
        // Setup RecyclerView for products
        val screenWidthDp = resources.configuration.screenWidthDp
        // Screens at least 600dp wide get three columns; a 360dp phone gets two.
        val spanCount = if (screenWidthDp >= 600) 3 else 2
        
        // Each tap adds one unit of the tapped product.
        productAdapter = PosProductAdapter { product -> addToCart(product) }
        binding.rvProducts.layoutManager = GridLayoutManager(this, spanCount)
        binding.rvProducts.adapter = productAdapter

        // Setup Cart RecyclerView
        cartAdapter = PosCartAdapter { item, newQty -> updateCartQty(item, newQty) }
        binding.rvCartItems.layoutManager = LinearLayoutManager(this)
        binding.rvCartItems.adapter = cartAdapter

        binding.btnClearCart.setOnClickListener {
            cartItems.clear()
            updateCartUI()
        }

        // The non-empty check backs up updateCartUI, which also disables the button when the cart
        // is empty.
        binding.btnCheckout.setOnClickListener {
            if (cartItems.isNotEmpty()) {
                showPaymentDialog()
            }
        }

        // Category Chips selection
        setupCategoryChips()
    }

    private fun setupCategoryChips() {
        // Each chip is paired with the category string sent to the adapter; "ALLE" is passed like
        // any other value.
        val buttons = listOf(
            binding.chipAll to "ALLE",
            binding.chipDrinks to "GETRAENKE",
            binding.chipSpecials to "SPECIALS",
            binding.chipMerch to "MERCH",
            binding.chipDeposit to "PFAND"
        )

        // A click resets every chip to the secondary style, then highlights only the clicked one,
        // so exactly one chip looks selected.
        buttons.forEach { (btn, category) ->
            btn.setOnClickListener {
                // Update visual state
                buttons.forEach { (b, _) ->
                    b.setBackgroundResource(R.drawable.bg_btn_secondary)
                    b.setTextColor(ContextCompat.getColor(this, R.color.ink))
                }
                btn.setBackgroundResource(R.drawable.bg_btn_primary)
                btn.setTextColor(ContextCompat.getColor(this, R.color.white))
                
                // Filter adapter list
                productAdapter.setCategory(category)
            }
        }
    }

    private fun loadProducts() {
        // The label shows loading until the coroutine finishes; the coroutine is tied to the
        // activity lifecycle and is cancelled on destroy.
        binding.btnRefreshProducts.text = "Laden…"
        lifecycleScope.launch {
            val list = apiClient.fetchPosProducts()
            // The fetched list replaces the adapter's products wholesale.
            productAdapter.setProducts(list)
            binding.btnRefreshProducts.text = "Sync"
        }
    }

    /**
     * contents is null when the scan is cancelled, so nothing happens then.
     */
    private val productBarcodeLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            handleScannedProductBarcode(result.contents.trim())
        }
    }

    private fun handleScannedProductBarcode(barcode: String) {
        // Im lokalen Kassen-Cache (productAdapter.products) nach Barcode oder ID suchen
        val product = productAdapter.getProducts().firstOrNull { 
            // The first product whose barcode or id matches wins; the case-insensitive check lets
            // a scanned "abc123" match a stored "ABC123".
            it.barcode == barcode || it.id == barcode || it.barcode.equals(barcode, true) 
        }
        
        if (product != null) {
            addToCart(product)
            haptics.success()
            Toast.makeText(this, "✅ +1 ${product.name} (${product.formattedPrice})", Toast.LENGTH_SHORT).show()
        } else {
            // Nicht gefunden: Dialog für Artikel-Anlage in der DB
            haptics.warning()
            // The unknown code is carried into the creation dialog, prefilled as the barcode.
            showNewProductDialog(barcode)
        }
    }

    private fun showNewProductDialog(scannedBarcode: String) {
        val dialog = Dialog(this)
        val dialogBinding = DialogNewPosProductBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        
        val displayMetrics = resources.displayMetrics
        // The dialog takes 94% of the screen width; on a 1080px screen that is 1015px.
        val dialogWidth = (displayMetrics.widthPixels * 0.94).toInt()
        dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        dialogBinding.etNewProductBarcode.setText(scannedBarcode)
        
        // Captured by the category buttons' closures and read again when Save is pressed, so the
        // last button tapped decides.
        var selectedCategory = "GETRAENKE"
        val categoryButtons = listOf(
            dialogBinding.btnCatDrinks to "GETRAENKE",
            dialogBinding.btnCatSpecials to "SPECIALS",
            dialogBinding.btnCatMerch to "MERCH",
            dialogBinding.btnCatPfand to "PFAND"
        )
        
        categoryButtons.forEach { (btn, cat) ->
            btn.setOnClickListener {
                selectedCategory = cat
                updateCatSelection(categoryButtons, cat)
            }
        }
        
        dialogBinding.btnCancelNewProduct.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnSaveNewProduct.setOnClickListener {
            val name = dialogBinding.etNewProductName.text.toString().trim()
            // The comma is swapped for a dot so a German entry like "4,50" parses as 4.5.
            val priceStr = dialogBinding.etNewProductPrice.text.toString().replace(',', '.').trim()
            val barcodeInput = dialogBinding.etNewProductBarcode.text.toString().trim()
            
            // Non-numeric text gives null, which the check below treats like a missing price.
            val priceFloat = priceStr.toDoubleOrNull()
            
            if (name.isEmpty()) {
                dialogBinding.tvNewProductStatus.visibility = View.VISIBLE
                dialogBinding.tvNewProductStatus.text = "Bitte einen Artikelnamen eingeben."
                return@setOnClickListener
            }
            if (priceFloat == null || priceFloat <= 0.0) {
                dialogBinding.tvNewProductStatus.visibility = View.VISIBLE
                dialogBinding.tvNewProductStatus.text = "Bitte einen gültigen Preis eingeben (z. B. 4,50)."
                return@setOnClickListener
            }
            
            // Rounded, not truncated, so "4,35" (434.99… as a Double) becomes 435 cents. Values at
            // or below zero were rejected above.
            val priceCents = (priceFloat * 100).roundToInt()
            
            // The button is disabled while the request runs so repeated taps cannot create the
            // product twice.
            dialogBinding.btnSaveNewProduct.isEnabled = false
            dialogBinding.btnSaveNewProduct.text = "Speichert…"
            dialogBinding.tvNewProductStatus.visibility = View.GONE
            
            lifecycleScope.launch {
                // An emptied barcode field falls back to the scanned code, so the product is
                // always stored with some barcode.
                val response = apiClient.createPosProduct(name, priceCents, selectedCategory, barcodeInput.ifEmpty { scannedBarcode })
                // Success needs both the ok flag and a returned product, since the product is
                // added to the list and the cart right after.
                if (response.ok && response.product != null) {
                    dialog.dismiss()
                    // Füge zur lokalen Liste & Warenkorb hinzu
                    productAdapter.addProduct(response.product)
                    addToCart(response.product)
                    haptics.success()
                    Toast.makeText(this@PosTerminalActivity, "✅ ${response.product.name} in DB angelegt & im Warenkorb!", Toast.LENGTH_LONG).show()
                } else {
                    // On failure the dialog stays open with its inputs and the button is
                    // re-enabled for another try.
                    dialogBinding.btnSaveNewProduct.isEnabled = true
                    dialogBinding.btnSaveNewProduct.text = "In DB Speichern"
                    dialogBinding.tvNewProductStatus.visibility = View.VISIBLE
                    dialogBinding.tvNewProductStatus.text = response.error ?: "Fehler beim Speichern des Artikels."
                    haptics.error()
                }
            }
        }
        dialog.show()
    }

    /**
     * Highlights the button whose category equals selected and resets all others.
     */
    private fun updateCatSelection(buttons: List<Pair<Button, String>>, selected: String) {
        buttons.forEach { (btn, cat) ->
            if (cat == selected) {
                btn.setBackgroundResource(R.drawable.bg_btn_primary)
                btn.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                btn.setBackgroundResource(R.drawable.bg_btn_secondary)
                btn.setTextColor(ContextCompat.getColor(this, R.color.ink))
            }
        }
    }

    private fun handleNfcWristbandTap(walletToken: String) {
        haptics.success()
        
        // If payment dialog is currently open and listening for wallet token, auto-fill
        if (pendingPaymentDialog?.isShowing == true && paymentDialogBinding != null) {
            paymentDialogBinding?.let { binding ->
                binding.etWalletToken.setText(walletToken)
                Toast.makeText(this, "NFC Armband erkannt: $walletToken", Toast.LENGTH_SHORT).show()
                // Submit the payment right away, unless a charge or the PIN pad is still running
                if (binding.btnSubmitPayment.isEnabled) binding.btnSubmitPayment.performClick()
            }
        } else {
            // Tapping wristband with a non-empty cart opens the payment dialog with the token filled in
            if (cartItems.isNotEmpty()) {
                // With a token passed in, showPaymentDialog submits at once, so a tap on a filled
                // cart goes straight to charging.
                showPaymentDialog(autoWalletToken = walletToken)
            } else {
                Toast.makeText(this, "NFC Armband erkannt: $walletToken (Warenkorb ist leer)", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun addToCart(product: PosProduct) {
        // Lines are merged by product id: scanning the same item twice gives one line with
        // quantity 2.
        val existing = cartItems.find { it.product.id == product.id }
        if (existing != null) {
            existing.quantity++
        } else {
            cartItems.add(CartItem(product, 1))
        }
        updateCartUI()
    }

    private fun updateCartQty(item: CartItem, newQty: Int) {
        // Zero or negative quantities remove the line instead of storing them.
        if (newQty <= 0) {
            cartItems.remove(item)
        } else {
            item.quantity = newQty
        }
        updateCartUI()
    }

    private fun updateCartUI() {
        // Totals are rebuilt from scratch on every change, not adjusted incrementally.
        cartAdapter.setItems(cartItems)
        var totalQty = 0
        var totalCents = 0
        cartItems.forEach {
            totalQty += it.quantity
            totalCents += it.subtotalInCents
        }
        
        binding.tvCartTitle.text = "Warenkorb ($totalQty Artikel)"
        // For 2 × 450 plus 1 × 300 cents the total is 1200, shown as "12,00 €"; format uses the
        // default locale, and the replace also covers locales that print a dot.
        binding.tvCartTotal.text = "%.2f €".format(totalCents / 100.0).replace('.', ',')
        // Checkout is enabled only while at least one unit is in the cart.
        binding.btnCheckout.isEnabled = totalQty > 0
    }

    // --------------------------------------------------------------------------------------------
    // Bargeld & Google Pay Flow Dialogs
    // --------------------------------------------------------------------------------------------

    private val walletBarcodeLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            // Writes into the latest payment dialog's binding; before any dialog has been opened
            // the binding is null and only the toast appears.
            paymentDialogBinding?.etWalletToken?.setText(result.contents)
            haptics.success()
            Toast.makeText(this, "Wallet-Code gescannt: ${result.contents}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPaymentDialog(autoWalletToken: String? = null) {
        // The total is computed once when the dialog opens, and that value is shared by the change
        // calculator, Google Pay and submit.
        var totalCents = 0
        cartItems.forEach { totalCents += it.subtotalInCents }
        val formattedTotal = "%.2f €".format(totalCents / 100.0).replace('.', ',')

        val dialog = Dialog(this)
        val binding = DialogPosPaymentBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // Set transparent background and width
        val displayMetrics = resources.displayMetrics
        val dialogWidth = (displayMetrics.widthPixels * 0.94).toInt()
        dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Stored so NFC taps, wallet scans and Google Pay results can reach this dialog; each new
        // dialog replaces the previous references.
        pendingPaymentDialog = dialog
        paymentDialogBinding = binding

        binding.tvPaymentTotal.text = formattedTotal
        if (autoWalletToken != null) {
            binding.etWalletToken.setText(autoWalletToken)
        }

        // Payment Method Switcher logic
        var selectedMethod = "CASHLESS_WALLET"
        binding.btnMethodCashless.setOnClickListener {
            selectedMethod = "CASHLESS_WALLET"
            updateMethodUI(binding, selectedMethod)
        }
        binding.btnMethodGooglePay.setOnClickListener {
            selectedMethod = "GOOGLE_PAY"
            updateMethodUI(binding, selectedMethod)
        }
        binding.btnMethodCash.setOnClickListener {
            selectedMethod = "CASH"
            updateMethodUI(binding, selectedMethod)
        }
        binding.btnMethodCard.setOnClickListener {
            selectedMethod = "CARD_TERMINAL"
            updateMethodUI(binding, selectedMethod)
        }

        // Google Pay Sheet Launch Button inside the dialog
        binding.btnLaunchGooglePaySheet.setOnClickListener {
            // The Google Pay result returns through onActivityResult under
            // GOOGLE_PAY_REQUEST_CODE.
            googlePayHelper.startPayment(this, totalCents)
        }

        // Scan Wallet QR button inside dialog
        binding.btnScanWalletQR.setOnClickListener {
            val options = ScanOptions().apply {
                setPrompt("Armband / QR-Pass des Gastes scannen")
                setBeepEnabled(true)
                setOrientationLocked(false)
            }
            walletBarcodeLauncher.launch(options)
        }

        // Change calculation helper for cash
        binding.etCashReceived.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty or unreadable input counts as zero received.
                val received = s.toString().replace(',', '.').trim().toDoubleOrNull() ?: 0.0
                // Rounded like the price, so a value whose binary form lies just under a whole cent
                // keeps that cent.
                val receivedCents = (received * 100).roundToInt()
                // Change never goes negative: 10,00 received on a 12,00 total shows 0,00, while
                // 20,00 received shows 8,00.
                val changeCents = (receivedCents - totalCents).coerceAtLeast(0)
                binding.tvChangeDue.text = "%.2f €".format(changeCents / 100.0).replace('.', ',')
            }
        })

        binding.btnCancelPayment.setOnClickListener { dialog.dismiss() }
        binding.btnSubmitPayment.setOnClickListener {
            val walletStr = binding.etWalletToken.text.toString().trim()
            val cashReceivedStr = binding.etCashReceived.text.toString().replace(',', '.').trim()
            // Unparseable input gives null rather than 0, so the request can tell "no amount
            // given" from zero. Rounding applies: "4,35" becomes 435 cents.
            val cashReceivedCents = cashReceivedStr.toDoubleOrNull()?.let { (it * 100).roundToInt() }

            // Only the wallet method requires a token here; Google Pay, cash and card submit
            // without one.
            if (selectedMethod == "CASHLESS_WALLET" && walletStr.isEmpty()) {
                binding.tvPaymentStatusMsg.visibility = View.VISIBLE
                binding.tvPaymentStatusMsg.text = "Bitte Wallet-Token eingeben oder Armband / QR-Code anhalten."
                return@setOnClickListener
            }

            // The token is sent only for wallet and Google Pay, and the cash amount only for CASH;
            // a card-terminal charge sends both as null.
            executeCharge(dialog, selectedMethod, walletStr.takeIf { selectedMethod == "CASHLESS_WALLET" || selectedMethod == "GOOGLE_PAY" }, cashReceivedCents.takeIf { selectedMethod == "CASH" }, totalCents)
        }

        dialog.show()

        if (autoWalletToken != null) {
            // The submit is triggered after the dialog is shown; an empty token still hits the
            // wallet check above and shows its message.
            binding.btnSubmitPayment.performClick()
        }
    }

    private fun updateMethodUI(binding: DialogPosPaymentBinding, selected: String) {
        val methods = listOf(
            binding.btnMethodCashless to "CASHLESS_WALLET",
            binding.btnMethodGooglePay to "GOOGLE_PAY",
            binding.btnMethodCash to "CASH",
            binding.btnMethodCard to "CARD_TERMINAL"
        )

        // Exactly one method button is highlighted, and the matching input section is the only one
        // shown.
        methods.forEach { (btn, method) ->
            if (method == selected) {
                btn.setBackgroundResource(R.drawable.bg_btn_primary)
                btn.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                btn.setBackgroundResource(R.drawable.bg_btn_secondary)
                btn.setTextColor(ContextCompat.getColor(this, R.color.ink))
            }
        }

        binding.sectionCashless.isVisible = (selected == "CASHLESS_WALLET")
        binding.sectionGooglePay.isVisible = (selected == "GOOGLE_PAY")
        binding.sectionCash.isVisible = (selected == "CASH")
        binding.sectionCard.isVisible = (selected == "CARD_TERMINAL")
    }

    /**
     * Handles both the first submit and each PIN retry; retries pass the PIN dialog so the payment
     * button state is left alone.
     */
    private fun executeCharge(
        dialog: Dialog,
        method: String,
        walletToken: String?,
        cashReceivedCents: Int?,
        totalCents: Int,
        pin: String? = null,
        pinDialog: Dialog? = null,
        pinBinding: DialogPosPinPadBinding? = null
    ) {
        // Only the first submit disables the payment button; during PIN retries it already stays
        // disabled.
        if (pinDialog == null) {
            paymentDialogBinding?.let {
                it.btnSubmitPayment.isEnabled = false
                it.btnSubmitPayment.text = "Buchung läuft…"
                it.tvPaymentStatusMsg.visibility = View.GONE
            }
        }

        // The item list is built from the cart at call time, sending each line's unit price,
        // quantity and category.
        val itemsPayload = cartItems.map { CartItemPayload(it.product.id, it.product.name, it.product.priceInCents, it.quantity, it.product.category) }
        val req = PosChargeRequest(
            paymentMethod = method,
            amountInCents = totalCents,
            items = itemsPayload,
            walletToken = walletToken,
            pin = pin,
            amountReceivedInCents = cashReceivedCents,
            deviceId = prefs.deviceId
        )

        lifecycleScope.launch {
            val response = apiClient.chargePosOrder(req)
            if (response.ok) {
                // Success!
                pinDialog?.dismiss()
                dialog.dismiss()
                cartItems.clear()
                updateCartUI()
                haptics.success()

                // Show GoBD-compliant Receipt
                showReceiptSuccessDialog(response)
            } else if (response.requiresPin) {
                // Show PIN Pad to get pin
                val error = if (response.invalidPin) response.message ?: "Ungültiger PIN. Bitte erneut versuchen." else null
                // A null token becomes empty for display; the existing PIN dialog and binding are
                // passed so a retry reuses the same window.
                showPinPadDialog(dialog, method, walletToken ?: "", cashReceivedCents, totalCents, error, pinDialog, pinBinding)
            } else {
                // Any other failure closes the PIN pad and re-enables the payment button with the
                // server's message.
                pinDialog?.dismiss()
                paymentDialogBinding?.let {
                    it.btnSubmitPayment.isEnabled = true
                    it.btnSubmitPayment.text = "Zahlung Buchen (GoBD)"
                    it.tvPaymentStatusMsg.visibility = View.VISIBLE
                    it.tvPaymentStatusMsg.text = response.message ?: "Zahlung fehlgeschlagen."
                }
                haptics.error()
            }
        }
    }

    private fun showPinPadDialog(
        parentDialog: Dialog,
        method: String,
        walletToken: String,
        cashReceivedCents: Int?,
        totalCents: Int,
        errorMessage: String? = null,
        existingPinDialog: Dialog? = null,
        existingPinBinding: DialogPosPinPadBinding? = null
    ) {
        // On a retry the existing dialog and binding are reused, so the layout setup and show
        // below run only for a new pad.
        val dialog = existingPinDialog ?: Dialog(this)
        val binding = existingPinBinding ?: DialogPosPinPadBinding.inflate(layoutInflater)
        
        if (existingPinDialog == null) {
            dialog.setContentView(binding.root)
            val displayMetrics = resources.displayMetrics
            val dialogWidth = (displayMetrics.widthPixels * 0.92).toInt()
            dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The pad cannot be dismissed with Back or an outside tap, which keeps btnCancelPin as
            // the only exit that restores the payment button.
            dialog.setCancelable(false)
        }

        val formattedTotal = "%.2f €".format(totalCents / 100.0).replace('.', ',')
        binding.tvPinPadAmount.text = "Zahlbetrag: $formattedTotal"
        binding.tvPinPadToken.text = "Armband: $walletToken"

        // Reset to empty on every call; the key listeners below are registered again and replace
        // the old ones, so a retry starts with a fresh PIN.
        var currentPin = ""
        
        // Fills as many dots as digits entered: a PIN of "12" fills dot1 and dot2.
        fun updateDots() {
            val dots = listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4)
            dots.forEachIndexed { index, iv ->
                if (index < currentPin.length) {
                    iv.setBackgroundResource(R.drawable.bg_pin_dot_filled)
                } else {
                    iv.setBackgroundResource(R.drawable.bg_pin_dot_unfilled)
                }
            }
        }

        updateDots()

        if (errorMessage != null) {
            binding.tvPinPadError.visibility = View.VISIBLE
            binding.tvPinPadError.text = errorMessage
            haptics.error()
        } else {
            binding.tvPinPadError.visibility = View.GONE
        }

        // Helper to register keys
        val keys = listOf(
            binding.btnKey0 to "0",
            binding.btnKey1 to "1",
            binding.btnKey2 to "2",
            binding.btnKey3 to "3",
            binding.btnKey4 to "4",
            binding.btnKey5 to "5",
            binding.btnKey6 to "6",
            binding.btnKey7 to "7",
            binding.btnKey8 to "8",
            binding.btnKey9 to "9"
        )

        keys.forEach { (btn, digit) ->
            btn.setOnClickListener {
                // The PIN is capped at four digits; the fourth digit submits immediately, and
                // further taps are ignored until cleared or a retry resets the PIN.
                if (currentPin.length < 4) {
                    currentPin += digit
                    updateDots()
                    binding.tvPinPadError.visibility = View.GONE
                    if (currentPin.length == 4) {
                        // Automatically submit
                        executeCharge(parentDialog, method, walletToken, cashReceivedCents, totalCents, currentPin, dialog, binding)
                    }
                }
            }
        }

        binding.btnKeyClear.setOnClickListener {
            currentPin = ""
            updateDots()
            binding.tvPinPadError.visibility = View.GONE
        }

        // Backspace on an empty PIN does nothing.
        binding.btnKeyBackspace.setOnClickListener {
            if (currentPin.isNotEmpty()) {
                currentPin = currentPin.dropLast(1)
                updateDots()
                binding.tvPinPadError.visibility = View.GONE
            }
        }

        binding.btnCancelPin.setOnClickListener {
            // Cancelling closes the pad and re-enables the payment button so the cashier can
            // choose another method or retry.
            dialog.dismiss()
            paymentDialogBinding?.let {
                it.btnSubmitPayment.isEnabled = true
                it.btnSubmitPayment.text = "Zahlung Buchen (GoBD)"
                it.tvPaymentStatusMsg.visibility = View.VISIBLE
                it.tvPaymentStatusMsg.text = "PIN-Eingabe abgebrochen."
            }
        }

        // A reused pad is already on screen, so only a newly created one is shown.
        if (existingPinDialog == null) {
            dialog.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay request code is handled; other results pass through to the
        // superclass alone.
        if (requestCode == GooglePayHelper.GOOGLE_PAY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val paymentResult = googlePayHelper.extractPaymentResult(data)
                var totalCents = 0
                // The total is recomputed from the current cart rather than taken from the open
                // dialog.
                cartItems.forEach { totalCents += it.subtotalInCents }
                
                pendingPaymentDialog?.let { dialog ->
                    val tokenToSubmit = paymentResult?.token ?: "GPAY_${System.currentTimeMillis()}"
                    executeCharge(dialog, "GOOGLE_PAY", tokenToSubmit, null, totalCents)
                }
            } else if (resultCode != RESULT_CANCELED) {
                paymentDialogBinding?.tvPaymentStatusMsg?.visibility = View.VISIBLE
                paymentDialogBinding?.tvPaymentStatusMsg?.text = "Google Pay Autorisierung abgebrochen oder fehlgeschlagen."
            }
        }
    }

    private fun showReceiptSuccessDialog(response: PosChargeResponse) {
        // Each receipt line is added only when the server returned a non-blank value for it, so a
        // cash sale can show change and a wallet sale the new balance.
        val msgBuilder = StringBuilder()
        msgBuilder.append("✅ ${response.message ?: "Zahlung erfolgreich erfasst!"}\n\n")
        if (!response.receiptNumber.isNullOrBlank()) {
            msgBuilder.append("GoBD Beleg-Nr: ${response.receiptNumber}\n")
        }
        if (!response.totalFormatted.isNullOrBlank()) {
            msgBuilder.append("Betrag: ${response.totalFormatted}\n")
        }
        if (!response.changeFormatted.isNullOrBlank()) {
            msgBuilder.append("Rückgeld: ${response.changeFormatted}\n")
        }
        if (!response.newBalanceFormatted.isNullOrBlank()) {
            msgBuilder.append("Neues Wallet-Restguthaben: ${response.newBalanceFormatted}\n")
        }

        // The positive button has no listener, so it only dismisses the dialog; the cart was
        // already cleared by executeCharge.
        AlertDialog.Builder(this)
            .setTitle("Kassenvorgang Abgeschlossen")
            .setMessage(msgBuilder.toString())
            .setPositiveButton("Nächster Verkauf", null)
            .show()
    }
}
