/*
 * Holds a sellable product mapped by Gson from JSON keys, with defaults for category, tax rate and
 * availability, and derives a display price from its cent amount.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * formattedPrice divides priceInCents by 100.0, formats two decimals and swaps any dot for a
 * comma, so 250 gives "2,50 €".
 */
data class PosProduct(
    @SerializedName("id")          val id: String,
    @SerializedName("name")        val name: String,
    @SerializedName("priceInCents") val priceInCents: Int,
    @SerializedName("category")    val category: String = "GETRAENKE",
    @SerializedName("barcode")     val barcode: String? = null,
    @SerializedName("imageUrl")    val imageUrl: String? = null,
    @SerializedName("taxRate")     val taxRate: Double = 19.0,
    @SerializedName("isAvailable") val isAvailable: Boolean = true
) : Serializable {

    /**
     * Formatierter Preis als String, z.B. "2,50 €"
     */
    val formattedPrice: String
        get() = "%.2f €".format(priceInCents / 100.0).replace('.', ',')
}
