package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName

data class GuestlistItem(
    @SerializedName("ticketNumber") val ticketNumber: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("email") val email: String? = null,
    @SerializedName("categoryName") val categoryName: String? = null,
    @SerializedName("isCheckedIn") val isCheckedIn: Boolean = false
)
