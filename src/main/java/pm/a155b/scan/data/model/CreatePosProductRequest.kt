/*
 * Request body for creating a point-of-sale product, priced in whole cents, with an optional
 * barcode.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class CreatePosProductRequest(
    @SerializedName("name") val name: String,
    @SerializedName("priceInCents") val priceInCents: Int,
    @SerializedName("category") val category: String,
    @SerializedName("barcode") val barcode: String? = null
)
