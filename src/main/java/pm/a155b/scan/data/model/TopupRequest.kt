package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class TopupRequest(
    @SerializedName("walletToken") val walletToken: String,
    @SerializedName("amountInCents") val amountInCents: Int,
    @SerializedName("paymentMethod") val paymentMethod: String,
    @SerializedName("deviceId") val deviceId: String
)
