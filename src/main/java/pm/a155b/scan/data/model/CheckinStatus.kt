/*
 * Outcome categories that a check-in response is reduced to for display.
 */
package pm.a155b.scan.data.model

enum class CheckinStatus {
    SUCCESS,
    ALREADY_CHECKED_IN,
    INVALID,
    CANCELLED,
    ERROR
}
