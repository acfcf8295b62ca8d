package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

// Auth Models
data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("serverPin") val serverPin: String? = null
)
