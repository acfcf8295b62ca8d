/*
 * Exercises the POS terminal of the BAR-01 station, from the product catalog to a paid receipt,
 * against a TicketServer and an enabled NFC adapter prepared before each test. Helpers read both
 * RecyclerViews by the first visible text of each row and drive the scan, payment and receipt
 * dialogs. After each action they settle the main looper so that views and dialogs are current
 * before asserting. The tests cover cart counts and totals, products created from unknown
 * barcodes, and wallet, cash, card and Google Pay checkouts. They end by checking the server's
 * Z-bon sums.
 */
package pm.a155b.scan.ui.pos

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.wallet.PaymentData
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.enableNfc
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.ndefTag
import pm.a155b.scan.openTile
import pm.a155b.scan.payment.GooglePayHelper
import pm.a155b.scan.startServer
import pm.a155b.scan.visibleTexts
import ticketserver.TicketServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PosTerminalTest {
    private lateinit var server: TicketServer
    private lateinit var pos: PosTerminalActivity

    @Before
    fun setUp() {
        server = startServer()
        enableNfc()
        // Logs in as BAR-01 with PIN 4711 and opens the POS tile; setup waits for all five
        // products, so every test starts with a loaded catalog.
        pos = Robolectric.buildActivity(PosTerminalActivity::class.java, openTile(loginToHub("BAR-01", "4711"), R.id.tilePosTerminal)).setup().get()
        idleUntil { names(R.id.rvProducts).size == 5 }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chipsFilterAndCartFollowsTaps() {
        assertEquals(listOf("Pils 0,4 l", "Cola 0,33 l", "Currywurst", "Festival-Shirt", "Becherpfand"), names(R.id.rvProducts))
        // The drinks chip narrows the list to two drinks; the all chip restores it before the cart
        // steps, which look rows up by name.
        click(R.id.chipDrinks)
        assertEquals(listOf("Pils 0,4 l", "Cola 0,33 l"), names(R.id.rvProducts))
        click(R.id.chipAll)
        // Checkout stays disabled while the cart is empty.
        assertFalse(pos.findViewById<Button>(R.id.btnCheckout).isEnabled)

        // Pils twice and Currywurst once, then plus on Currywurst, gives 2 × 4,50 € + 2 × 5,50 € =
        // 20,00 € for 4 items; these prices follow from the checkout tests below. Rows keep the
        // order in which products were first added.
        tapProduct("Pils 0,4 l"); tapProduct("Currywurst"); tapProduct("Pils 0,4 l")
        row("Currywurst").findViewById<View>(R.id.btnCartPlus).performClick(); settle()
        assertEquals(listOf("Pils 0,4 l", "Currywurst"), names(R.id.rvCartItems))
        assertEquals("Warenkorb (4 Artikel)" to "20,00 €", cart())
        assertTrue(pos.findViewById<Button>(R.id.btnCheckout).isEnabled)

        // Two minus taps take Pils from 2 to 0, which removes its row and leaves 2 × 5,50 € =
        // 11,00 €.
        row("Pils 0,4 l").findViewById<View>(R.id.btnCartMinus).performClick(); settle()
        row("Pils 0,4 l").findViewById<View>(R.id.btnCartMinus).performClick(); settle()
        assertEquals(listOf("Currywurst"), names(R.id.rvCartItems))
        assertEquals("Warenkorb (2 Artikel)" to "11,00 €", cart())

        click(R.id.btnClearCart)
        assertEquals(emptyList<String>(), names(R.id.rvCartItems))
        assertEquals("Warenkorb (0 Artikel)" to "0,00 €", cart())
        assertFalse(pos.findViewById<Button>(R.id.btnCheckout).isEnabled)
    }

    @Test
    fun scannedBarcodeAddsKnownProductOrCreatesNewOne() {
        // A known barcode puts Cola straight into the cart, with no dialog.
        scan("4260000000029")
        assertEquals(listOf("Cola 0,33 l"), names(R.id.rvCartItems))

        // An unknown barcode opens the new product dialog with the code prefilled. Saving checks
        // the name first and then the price; each error shows in the status line while the dialog
        // stays open.
        scan("4006381333931")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("4006381333931", dialog.findViewById<EditText>(R.id.etNewProductBarcode).text.toString())
        val status = dialog.findViewById<TextView>(R.id.tvNewProductStatus)
        dialog.findViewById<View>(R.id.btnSaveNewProduct).performClick()
        assertEquals("Bitte einen Artikelnamen eingeben.", status.text.toString())
        dialog.findViewById<EditText>(R.id.etNewProductName).setText("Mate 0,5 l")
        dialog.findViewById<EditText>(R.id.etNewProductPrice).setText("4,3x")
        dialog.findViewById<View>(R.id.btnSaveNewProduct).performClick()
        assertEquals("Bitte einen gültigen Preis eingeben (z. B. 4,50).", status.text.toString())

        // With 4,35 and the specials category the save succeeds: the dialog closes and the product
        // joins both catalog and cart, 3,00 € + 4,35 € = 7,35 €. The server stores 435 cents with
        // category SPECIALS.
        dialog.findViewById<EditText>(R.id.etNewProductPrice).setText("4,35")
        dialog.findViewById<View>(R.id.btnCatSpecials).performClick()
        dialog.findViewById<View>(R.id.btnSaveNewProduct).performClick()
        idleUntil { !dialog.isShowing }
        settle()
        assertTrue(names(R.id.rvProducts).contains("Mate 0,5 l"))
        assertEquals(listOf("Cola 0,33 l", "Mate 0,5 l"), names(R.id.rvCartItems))
        assertEquals("Warenkorb (2 Artikel)" to "7,35 €", cart())
        val stored = runBlocking { Bpm155ApiClient(AppPreferences(pos)).fetchPosProducts() }.single { it.barcode == "4006381333931" }
        assertEquals("Mate 0,5 l" to 435, stored.name to stored.priceInCents)
        assertEquals("SPECIALS", stored.category)
    }

    @Test
    fun walletCheckoutWithPinLowBalanceAndNfcTap() {
        // Pils alone costs 4,50 €. WALLET-3003 is refused for low balance, and the test waits
        // until the submit button is enabled again before reading the message.
        val pay = checkout("Pils 0,4 l")
        assertEquals("4,50 €", pay.findViewById<TextView>(R.id.tvPaymentTotal).text.toString())
        submit(pay, "WALLET-3003")
        idleUntil { pay.findViewById<Button>(R.id.btnSubmitPayment).isEnabled }
        assertEquals("Guthaben nicht ausreichend.", pay.findViewById<TextView>(R.id.tvPaymentStatusMsg).text.toString())

        // WALLET-2002 asks for a PIN: a pad dialog naming the wristband becomes the latest dialog
        // in place of the payment dialog.
        submit(pay, "WALLET-2002")
        idleUntil { ShadowDialog.getLatestDialog() !== pay }
        val pad = ShadowDialog.getLatestDialog()
        assertEquals("Armband: WALLET-2002", pad.findViewById<TextView>(R.id.tvPinPadToken).text.toString())
        shadowOf(NfcAdapter.getDefaultAdapter(pos)).dispatchTagDiscovered(ndefTag(NdefRecord.createTextRecord("en", "WALLET-1001")))
        settle()                                        // a tap while the PIN pad is open sends no second charge
        // Four nines give the wrong-PIN error; 1234 then pays, leaves 25,50 € and closes both
        // dialogs.
        repeat(4) { pad.findViewById<View>(R.id.btnKey9).performClick() }
        val error = pad.findViewById<TextView>(R.id.tvPinPadError)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals("Falsche PIN.", error.text.toString())
        listOf(R.id.btnKey1, R.id.btnKey2, R.id.btnKey3, R.id.btnKey4).forEach { pad.findViewById<View>(it).performClick() }
        assertTrue(receipt().contains("Neues Wallet-Restguthaben: 25,50 €"))
        assertFalse(pad.isShowing || pay.isShowing)

        // Without pressing checkout, an NFC tap of WALLET-1001 pays the Cola. The dialog holding
        // the token field shows the tapped token, the receipt shows the new balance and the cart
        // is emptied.
        tapProduct("Cola 0,33 l")
        shadowOf(NfcAdapter.getDefaultAdapter(pos)).dispatchTagDiscovered(ndefTag(NdefRecord.createTextRecord("en", "WALLET-1001")))
        assertTrue(receipt().contains("Neues Wallet-Restguthaben: 47,00 €"))
        val tapped = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.etWalletToken) != null }
        assertEquals("WALLET-1001", tapped.findViewById<EditText>(R.id.etWalletToken).text.toString())
        assertEquals("Warenkorb (0 Artikel)" to "0,00 €", cart())
        // Only the two completed payments count: 450 + 300 = 750 cashless cents, nothing in cash
        // or card, and 2 orders. This list is ordered cashless, cash, card, count.
        val zbon = runBlocking { Bpm155ApiClient(AppPreferences(pos)).fetchZBonSummary() }!!
        assertEquals(listOf(750, 0, 0, 2), listOf(zbon.cashlessInCents, zbon.cashInCents, zbon.cardInCents, zbon.totalOrdersCount))
    }

    @Test
    fun cashCardAndGooglePayCheckout() {
        // Currywurst paid with 20,15 € in cash shows 14,65 € change before submitting, which puts
        // its price at 5,50 €.
        var pay = checkout("Currywurst")
        pay.findViewById<View>(R.id.btnMethodCash).performClick()
        pay.findViewById<EditText>(R.id.etCashReceived).setText("20,15")
        assertEquals("14,65 €", pay.findViewById<TextView>(R.id.tvChangeDue).text.toString())
        pay.findViewById<View>(R.id.btnSubmitPayment).performClick()
        assertTrue(receipt().contains("Rückgeld: 14,65 €"))

        pay = checkout("Festival-Shirt")
        pay.findViewById<View>(R.id.btnMethodCard).performClick()
        pay.findViewById<View>(R.id.btnSubmitPayment).performClick()
        assertTrue(receipt().contains("Betrag: 25,00 €"))

        pay = checkout("Cola 0,33 l")
        // Launching the Google Pay sheet leaves the payment dialog open. The result is then fed in
        // by hand through onActivityResult, using the helper's request code and PaymentData built
        // from GPAY_JSON.
        pay.findViewById<View>(R.id.btnMethodGooglePay).performClick()
        pay.findViewById<View>(R.id.btnLaunchGooglePaySheet).performClick()
        settle()
        assertTrue(pay.isShowing)
        val paid = Intent().also { PaymentData.putIntoIntent(PaymentData.fromJson(GPAY_JSON), it) }
        shadowOf(pos).callOnActivityResult(GooglePayHelper.GOOGLE_PAY_REQUEST_CODE, Activity.RESULT_OK, paid)
        assertTrue(receipt().contains("Betrag: 3,00 €"))

        // Cash is 550; card is 2500 + 300 = 2800, because the Google Pay order counts as card;
        // cashless is 0; there are 3 orders. This list is ordered cash, card, cashless, count.
        val zbon = runBlocking { Bpm155ApiClient(AppPreferences(pos)).fetchZBonSummary() }!!
        assertEquals(listOf(550, 2800, 0, 3), listOf(zbon.cashInCents, zbon.cardInCents, zbon.cashlessInCents, zbon.totalOrdersCount))
    }

    /**
     * Clicks a view on the POS screen and settles the looper, so lists and totals reflect the
     * click.
     */
    private fun click(id: Int) { pos.findViewById<View>(id).performClick(); settle() }

    /**
     * Returns the first visible text of each shown row as its name. Hidden rows are skipped, and
     * rows that are not laid out never appear.
     */
    private fun names(listId: Int): List<String> {
        val list = pos.findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
            .map { visibleTexts(it).first() }
    }

    /**
     * Finds the row whose first visible text equals name; first throws if no laid-out row matches.
     */
    private fun item(listId: Int, name: String): View = pos.findViewById<RecyclerView>(listId).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { visibleTexts(it).first() == name }
    }

    private fun tapProduct(name: String) { item(R.id.rvProducts, name).performClick(); settle() }

    /**
     * Adds one product and presses checkout; the latest dialog is then taken to be the payment
     * dialog.
     */
    private fun checkout(product: String): Dialog {
        tapProduct(product)
        click(R.id.btnCheckout)
        return ShadowDialog.getLatestDialog()
    }

    private fun row(name: String) = item(R.id.rvCartItems, name)

    /**
     * The cart title and total as a pair, for example Warenkorb (4 Artikel) to 20,00 €.
     */
    private fun cart() = pos.findViewById<TextView>(R.id.tvCartTitle).text.toString() to
        pos.findViewById<TextView>(R.id.tvCartTotal).text.toString()

    /**
     * Presses the scan button, takes the intent it started for a result, and answers it with
     * RESULT_OK and the code under the scanner's result extra.
     */
    private fun scan(code: String) {
        click(R.id.btnScanProductBarcode)
        val started = shadowOf(pos).nextStartedActivityForResult.intent
        shadowOf(pos).receiveResult(started, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        settle()
    }

    /**
     * Fills the wallet token and submits without settling, so each caller decides how to wait for
     * the answer.
     */
    private fun submit(pay: Dialog, token: String) {
        pay.findViewById<EditText>(R.id.etWalletToken).setText(token)
        pay.findViewById<View>(R.id.btnSubmitPayment).performClick()
    }

    /** Waits for the receipt dialog, returns its text and closes it. */
    private fun receipt(): String {
        // Waits for a showing AlertDialog; an earlier receipt, dismissed below, is no longer
        // showing and so does not end this wait.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        dialog.dismiss()
        return text
    }

    private companion object {
        /**
         * Minimal payment data JSON with a description and a tokenization token, enough for
         * PaymentData.fromJson in the Google Pay step.
         */
        const val GPAY_JSON = """{"paymentMethodData":{"description":"Visa 1111","tokenizationData":{"token":"tok_test_155"}}}"""
    }
}

/** Runs the main looper on, so that views are laid out again after a change. */
internal fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

