/*
 * Ticket check-in result mapped by Gson. Every field is nullable and defaults to null, so any key
 * absent from the JSON leaves its property null. checkedInAt stays an unparsed string.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinDetails(
    @SerializedName("ticketId")      val ticketId: String? = null,
    @SerializedName("ticketNumber")  val ticketNumber: String? = null,
    @SerializedName("holderName")    val holderName: String? = null,
    @SerializedName("categoryName")  val categoryName: String? = null,
    @SerializedName("eventTitle")    val eventTitle: String? = null,
    @SerializedName("checkedInAt")   val checkedInAt: String? = null
) : Serializable
