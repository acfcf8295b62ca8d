/*
 * Flat Gson form of one cart line, with the unit price in cents and the quantity under the key
 * "count".
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class CartItemPayload(
    @SerializedName("id")            val id: String,
    @SerializedName("name")          val name: String,
    @SerializedName("priceInCents")  val priceInCents: Int,
    @SerializedName("count")         val count: Int,
    @SerializedName("category")      val category: String
)
