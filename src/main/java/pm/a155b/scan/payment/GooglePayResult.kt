/*
 * Holds a Google Pay token, display labels and the full response JSON.
 */
package pm.a155b.scan.payment

data class GooglePayResult(
    val token: String,
    val description: String,
    val cardNetwork: String? = null,
    val cardDetails: String? = null,
    val rawJson: String? = null
)
