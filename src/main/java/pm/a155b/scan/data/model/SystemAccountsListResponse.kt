/*
 * Models a JSON reply listing system accounts; left unset, ok is false, accounts is empty and
 * error is null.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SystemAccountsListResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("accounts") val accounts: List<SystemAccountItem> = emptyList(),
    @SerializedName("error") val error: String? = null
) : Serializable
