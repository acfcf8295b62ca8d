/*
 * Request body for creating an event-bound account with a PIN; unless given, role is STAFF with
 * only SCAN_TICKETS permission.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class CreateSystemAccountRequest(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("name") val name: String,
    @SerializedName("pin") val pin: String,
    @SerializedName("role") val role: String = "STAFF",
    @SerializedName("permissions") val permissions: List<String> = listOf("SCAN_TICKETS")
)
