/*
 * Checks how CheckinResult reduces its loosely filled fields to one CheckinStatus, and which
 * fields its display getters fall back to when a value is blank, null or missing.
 */
package pm.a155b.scan.data.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckinResultTest {
    @Test
    fun statusRules() {
        // An explicit result of ALREADY_CHECKED_IN outranks a status field that says SUCCESS.
        assertEquals(CheckinStatus.ALREADY_CHECKED_IN, CheckinResult(result = "ALREADY_CHECKED_IN", status = "SUCCESS").getFinalStatus())
        // The success flag outranks a result field that says INVALID.
        assertEquals(CheckinStatus.SUCCESS, CheckinResult(success = true, result = "INVALID").getFinalStatus())
        // With no status fields set, the wording of an error text alone is enough to mark a
        // duplicate check-in.
        assertEquals(CheckinStatus.ALREADY_CHECKED_IN, CheckinResult(error = "Ticket bereits eingecheckt").getFinalStatus())
        // A lowercase status with extra text around the word cancelled still maps to CANCELLED.
        assertEquals(CheckinStatus.CANCELLED, CheckinResult(status = "cancelled_ticket").getFinalStatus())
        // A message with no recognised marker falls through to INVALID.
        assertEquals(CheckinStatus.INVALID, CheckinResult(message = "Server nicht erreichbar").getFinalStatus())
        // The ok flag alone counts as success.
        assertEquals(CheckinStatus.SUCCESS, CheckinResult(ok = true).getFinalStatus())
    }

    @Test
    fun displayFallbacks() {
        // The ticket's name parts are blank or null, so every display value must come from the
        // check-in details instead.
        val fromCheckin = CheckinResult(ticket = TicketInfo(firstName = " ", lastName = null),
            checkin = CheckinDetails(ticketNumber = "155-C4P9X5", holderName = "Lea Müller", categoryName = "Stehplatz", eventTitle = "Sommernacht Open Air"))
        assertEquals(listOf("Lea Müller", "Stehplatz", "Sommernacht Open Air", "155-C4P9X5"), fromCheckin.display())
        assertEquals("Max Fischer", CheckinResult(ticket = TicketInfo(firstName = ""), ticketHolder = "Max Fischer").getDisplayHolderName())
        // With nothing set, each getter returns its default text, and the ticket number becomes a
        // dash.
        assertEquals(listOf("Gast", "Standard Ticket", "Sample Event", "-"), CheckinResult().display())
    }

    /**
     * Collects the four display getters in a fixed order, so one assertEquals compares them all.
     */
    private fun CheckinResult.display() =
        listOf(getDisplayHolderName(), getDisplayCategory(), getDisplayEventTitle(), getDisplayTicketNumber())
}
