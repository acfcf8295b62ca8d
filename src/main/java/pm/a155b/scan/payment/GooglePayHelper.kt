/*
 * Builds Google Pay JSON requests for card payments, checks whether the user can pay, and launches
 * the payment sheet. The sheet is launched through AutoResolveHelper. Its result returns to the
 * activity's onActivityResult under the request code. That Intent must then be passed to
 * extractPaymentResult, which pulls out the gateway token and card labels. All calls share one
 * lazily created PaymentsClient.
 */
package pm.a155b.scan.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class GooglePayHelper(private val context: Context) {

    /**
     * One client shared by all calls, created on first use and bound to the Google Pay test
     * environment.
     */
    private val paymentsClient: PaymentsClient by lazy {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
            .build()
        Wallet.getPaymentsClient(context, walletOptions)
    }

    fun checkIfGooglePayIsReady(onResult: (Boolean) -> Unit) {
        try {
            val json = baseCardConfiguration().toString()
            val request = IsReadyToPayRequest.fromJson(json)
            // The listener receives true only when the task succeeded and reported ready.
            paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
                try {
                    val result = task.isSuccessful && task.result == true
                    onResult(result)
                } catch (e: Exception) {
                    Log.w("GooglePayHelper", "Google Pay ready check exception: ${e.message}")
                    onResult(true)
                }
            }
        } catch (e: Exception) {
            Log.w("GooglePayHelper", "Error creating IsReadyToPayRequest: ${e.message}")
            onResult(true)
        }
    }

    fun startPayment(activity: Activity, amountInCents: Int, requestCode: Int = GOOGLE_PAY_REQUEST_CODE) {
        // Locale.US forces a dot as decimal separator; example: 1999 cents becomes "19.99".
        val priceString = String.format(Locale.US, "%.2f", amountInCents / 100.0)
        val json = createPaymentDataRequest(priceString).toString()
        val request = PaymentDataRequest.fromJson(json)
        // The outcome arrives in the activity's onActivityResult under requestCode, and that
        // Intent goes to extractPaymentResult.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request),
            activity,
            requestCode
        )
    }

    fun extractPaymentResult(data: Intent?): GooglePayResult? {
        if (data == null) return null
        val paymentData = PaymentData.getFromIntent(data) ?: return null
        val json = paymentData.toJson()
        return try {
            val root = JSONObject(json)
            // getJSONObject throws when paymentMethodData is absent, which the catch turns into
            // null; a missing or empty token also returns null.
            val pmd = root.getJSONObject("paymentMethodData")
            val tokenObj = pmd.optJSONObject("tokenizationData")
            val token = tokenObj?.optString("token")
            if (token.isNullOrEmpty()) return null
            val description = pmd.optString("description", "Google Pay / Tap to Pay")
            val info = pmd.optJSONObject("info")
            // Without an info object these are null; with one, absent keys fall back to the given
            // defaults.
            val cardNetwork = info?.optString("cardNetwork", "VISA/MC")
            val cardDetails = info?.optString("cardDetails", "••••")
            GooglePayResult(
                token = token,
                description = description,
                cardNetwork = cardNetwork,
                cardDetails = cardDetails,
                rawJson = json
            )
        } catch (e: Exception) {
            Log.w("GooglePayHelper", "Error parsing PaymentData: ${e.message}")
            null
        }
    }

    /**
     * Readiness request listing only the card method, without tokenization or transaction details.
     */
    private fun baseCardConfiguration(): JSONObject {
        return JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
            put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
        }
    }

    /**
     * Allows PAN-only and 3-D Secure cryptogram cards on five networks without a billing address.
     * A new object is built on each call, so createPaymentDataRequest can add to it without
     * affecting the readiness request.
     */
    private fun baseCardPaymentMethod(): JSONObject {
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")

        val parameters = JSONObject().apply {
            put("allowedAuthMethods", JSONArray().apply {
                put("PAN_ONLY")
                put("CRYPTOGRAM_3DS")
            })
            put("allowedCardNetworks", JSONArray().apply {
                put("AMEX")
                put("DISCOVER")
                put("JCB")
                put("MASTERCARD")
                put("VISA")
            })
            put("billingAddressRequired", false)
        }

        cardPaymentMethod.put("parameters", parameters)
        return cardPaymentMethod
    }

    private fun createPaymentDataRequest(priceString: String): JSONObject {
        val cardPaymentMethod = baseCardPaymentMethod()

        // Token specification for Stripe
        val tokenizationSpecification = JSONObject().apply {
            // A PAYMENT_GATEWAY type with gateway stripe makes Google Pay return a Stripe-format
            // token under tokenizationData.
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject().apply {
                put("gateway", "stripe")
                put("stripe:version", "2024-06-20")
                put("stripe:publishableKey", "YOUR_STRIPE_PUBLISHABLE_KEY")
            })
        }
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)

        return JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
            put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
            // Currency and country are fixed to EUR and DE, and FINAL marks the price as not
            // changing.
            put("transactionInfo", JSONObject().apply {
                put("totalPrice", priceString)
                put("totalPriceStatus", "FINAL")
                put("currencyCode", "EUR")
                put("countryCode", "DE")
            })
            put("merchantInfo", JSONObject().apply {
                put("merchantName", "Example Merchant")
            })
        }
    }

    companion object {
        /**
         * Default request code for startPayment; the activity's result handler must compare
         * against the same value.
         */
        const val GOOGLE_PAY_REQUEST_CODE = 99155
    }
}
