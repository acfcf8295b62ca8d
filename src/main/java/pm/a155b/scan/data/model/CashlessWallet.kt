/*
 * Wallet record that Gson maps from JSON keys of the same names, with the balance kept in whole
 * cents.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CashlessWallet(
    @SerializedName("id")            val id: String,
    @SerializedName("walletToken")   val walletToken: String,
    @SerializedName("balanceInCents") val balanceInCents: Int = 0,
    @SerializedName("status")        val status: String = "ACTIVE"
) : Serializable {
    /**
     * For example, 1250 cents gives "12,50 €".
     */
    val formattedBalance: String
        get() = "%.2f €".format(balanceInCents / 100.0).replace('.', ',')
}
