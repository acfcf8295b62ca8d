package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("role") val role: String = "ORGANIZER",
    @SerializedName("isAdmin") val isAdmin: Boolean = false
) : Serializable
