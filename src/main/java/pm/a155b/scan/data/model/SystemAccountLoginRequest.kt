/*
 * Carries login input as JSON; all four fields default to null, so callers set only the fields
 * they use.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class SystemAccountLoginRequest(
    @SerializedName("accountCode") val accountCode: String? = null,
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("qrToken") val qrToken: String? = null,
    @SerializedName("eventId") val eventId: String? = null
)
