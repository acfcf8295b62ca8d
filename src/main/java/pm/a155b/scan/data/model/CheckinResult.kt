/*
 * Models a check-in response decoded by Gson and reduces its overlapping fields to one
 * CheckinStatus and to display strings. Each display getter reads the ticket block first, then the
 * checkin block, then a fixed default.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinResult(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("result") val result: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("ticket") val ticket: TicketInfo? = null,
    @SerializedName("checkin") val checkin: CheckinDetails? = null,
    @SerializedName("ticketHolder") val ticketHolder: String? = null,
    @SerializedName("checkedInAt") val checkedInAt: String? = null,
    @SerializedName("checkedInBy") val checkedInBy: String? = null
) : Serializable {

    /**
     * Uses result ahead of status and compares case-insensitively. The first matching branch wins,
     * so success=true yields SUCCESS even when the status is ALREADY_CHECKED_IN. Example: ok=true,
     * success=false, status "pending" reaches the else branch and returns SUCCESS, while ok=false
     * gives INVALID.
     */
    fun getFinalStatus(): CheckinStatus {
        val evalStatus = result ?: status ?: ""
        
        return when {
            evalStatus.uppercase() == "SUCCESS" || 
            evalStatus.uppercase() == "CHECKED_IN" || 
            success                               -> CheckinStatus.SUCCESS
            
            evalStatus.uppercase() == "ALREADY_CHECKED_IN" || 
            (error?.contains("BEREITS", true) == true) -> CheckinStatus.ALREADY_CHECKED_IN
            
            evalStatus.uppercase() == "CANCELLED_TICKET" -> CheckinStatus.CANCELLED
            
            !ok && !success                      -> CheckinStatus.INVALID
            
            else                                 -> CheckinStatus.SUCCESS
        }
    }

    fun getDisplayHolderName(): String {
        // A ticket whose first and last names are both null trims to an empty string and falls
        // through to ticketHolder.
        val fromTicket = ticket?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() }
        if (!fromTicket.isNullOrEmpty()) return fromTicket
        
        if (!ticketHolder.isNullOrBlank()) return ticketHolder
        
        // Unlike ticketHolder, an empty holderName from checkin is returned as is.
        val fromCheckin = checkin?.holderName
        if (fromCheckin != null) return fromCheckin
        
        return "Gast"
    }

    fun getDisplayCategory(): String {
        return ticket?.categoryName ?: checkin?.categoryName ?: "Standard Ticket"
    }

    fun getDisplayEventTitle(): String {
        return ticket?.eventTitle ?: checkin?.eventTitle ?: "Sample Event"
    }

    fun getDisplayTicketNumber(): String {
        return ticket?.ticketNumber ?: checkin?.ticketNumber ?: "-"
    }
}
