/*
 * Holds one day's takings, kept in euro cents, together with order and check-in counts. Gson fills
 * it by field name, and missing numbers default to zero. The getters turn the cents into display
 * strings with a comma as the decimal mark.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZBonSummary(
    @SerializedName("date") val date: String,
    @SerializedName("totalRevenueInCents") val totalRevenueInCents: Int = 0,
    @SerializedName("cashInCents") val cashInCents: Int = 0,
    @SerializedName("cardInCents") val cardInCents: Int = 0,
    @SerializedName("cashlessInCents") val cashlessInCents: Int = 0,
    @SerializedName("totalOrdersCount") val totalOrdersCount: Int = 0,
    @SerializedName("totalCheckinsCount") val totalCheckinsCount: Int = 0
) : Serializable {
    /**
     * The value is divided by 100.0 and rounded to two decimals. The dot is then swapped for a
     * comma. For example, 123456 cents becomes "1234.56 €" and then "1234,56 €". No thousands
     * separator is added. Under a locale that already prints a comma, the replace changes nothing.
     */
    fun getFormattedTotal(): String = "%.2f €".format(totalRevenueInCents / 100.0).replace('.', ',')
    fun getFormattedCash(): String = "%.2f €".format(cashInCents / 100.0).replace('.', ',')
    fun getFormattedCard(): String = "%.2f €".format(cardInCents / 100.0).replace('.', ',')
    fun getFormattedCashless(): String = "%.2f €".format(cashlessInCents / 100.0).replace('.', ',')
}
