/*
 * JSON body for a point-of-sale charge: payment method, total in cents and cart items are
 * required, while wallet token, PIN, cash received, organizer and device ids default to null.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class PosChargeRequest(
    @SerializedName("paymentMethod") val paymentMethod: String,
    @SerializedName("amountInCents") val amountInCents: Int,
    @SerializedName("items") val items: List<CartItemPayload>,
    @SerializedName("walletToken") val walletToken: String? = null,
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("amountReceivedInCents") val amountReceivedInCents: Int? = null,
    @SerializedName("organizerId") val organizerId: String? = null,
    @SerializedName("deviceId") val deviceId: String? = null
)
