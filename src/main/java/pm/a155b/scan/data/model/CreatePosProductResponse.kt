/*
 * Serializable reply to a product create request; when these fields are absent, ok reads false and
 * product reads null.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreatePosProductResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("product") val product: PosProduct? = null,
    @SerializedName("updated") val updated: Boolean = false,
    @SerializedName("error") val error: String? = null
) : Serializable
