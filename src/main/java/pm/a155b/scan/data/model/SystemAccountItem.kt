/*
 * Describes one system account as a Gson-mapped JSON record that is Serializable as a whole.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin constructor calls that omit the trailing fields get role STAFF, no permissions, an active
 * account and null timestamps.
 */
data class SystemAccountItem(
    @SerializedName("id") val id: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("name") val name: String,
    @SerializedName("accountCode") val accountCode: String,
    @SerializedName("pin") val pin: String,
    @SerializedName("role") val role: String = "STAFF",
    @SerializedName("permissions") val permissions: List<String> = emptyList(),
    @SerializedName("active") val active: Boolean = true,
    @SerializedName("expiresAt") val expiresAt: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null
) : Serializable
