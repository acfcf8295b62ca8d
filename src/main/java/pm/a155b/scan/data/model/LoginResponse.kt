/*
 * Carries a login reply mapped from JSON keys by Gson: a success flag, an optional message, token,
 * user and organizer, and an event list that defaults to empty.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("user") val user: UserInfo? = null,
    @SerializedName("organizer") val organizer: OrganizerProfileInfo? = null,
    @SerializedName("events") val events: List<EventItem> = emptyList()
) : Serializable
