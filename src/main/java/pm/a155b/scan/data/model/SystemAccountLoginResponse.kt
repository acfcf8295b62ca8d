/*
 * Models the JSON reply to a login, Serializable as a whole, and nests the account record and
 * event items.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Left unset, ok and isMasterOrganizer are false, both lists are empty and the other fields are
 * null.
 */
data class SystemAccountLoginResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("isMasterOrganizer") val isMasterOrganizer: Boolean = false,
    @SerializedName("account") val account: SystemAccountItem? = null,
    @SerializedName("permissions") val permissions: List<String> = emptyList(),
    @SerializedName("event") val event: EventItem? = null,
    @SerializedName("events") val events: List<EventItem> = emptyList()
) : Serializable
