package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Antwort mit abgebuchtem Betrag und Restguthaben.
 */
data class PosChargeResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("amountInCents") val amountInCents: Int? = null,
    @SerializedName("totalFormatted") val totalFormatted: String? = null,
    @SerializedName("changeDueInCents") val changeDueInCents: Int? = null,
    @SerializedName("changeFormatted") val changeFormatted: String? = null,
    @SerializedName("newBalanceInCents") val newBalanceInCents: Int? = null,
    @SerializedName("newBalanceFormatted") val newBalanceFormatted: String? = null,
    @SerializedName("receiptNumber") val receiptNumber: String? = null,
    @SerializedName("archived") val archived: Boolean = false,
    @SerializedName("requiresPin") val requiresPin: Boolean = false,
    @SerializedName("invalidPin") val invalidPin: Boolean = false,
    @SerializedName("currentBalanceInCents") val currentBalanceInCents: Int? = null
) : Serializable
