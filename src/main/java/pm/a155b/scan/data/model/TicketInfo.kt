package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketInfo(
    @SerializedName("ticketNumber") val ticketNumber: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("categoryName") val categoryName: String? = null,
    @SerializedName("eventTitle") val eventTitle: String? = null
) : Serializable
