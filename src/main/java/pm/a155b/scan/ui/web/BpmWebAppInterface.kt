/*
 * Exposes stored device settings to page JavaScript. It turns the page's scan requests into the
 * onStartScanRequested callback with a TICKET or WALLET tag. It also maps feedback names onto
 * CheckinStatus values for the haptic and sound managers. WebTerminalActivity registers it under
 * the name AndroidScanner, and that callback decides how the scan is launched.
 */
package pm.a155b.scan.ui.web

import android.webkit.JavascriptInterface
import pm.a155b.scan.data.model.CheckinStatus
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.ui.scanner.HapticFeedbackManager
import pm.a155b.scan.ui.scanner.SoundFeedbackManager

/**
 * JavaScript interface that lets the WebView page start native scans, trigger haptic and
 * sound feedback and read device settings.
 */
class BpmWebAppInterface(
    private val prefs: AppPreferences,
    private val hapticManager: HapticFeedbackManager,
    private val soundManager: SoundFeedbackManager,
    private val onStartScanRequested: (String) -> Unit
) {

    @JavascriptInterface
    fun getDeviceId(): String = prefs.deviceId

    @JavascriptInterface
    fun getGateLocation(): String = prefs.gateLocation

    @JavascriptInterface
    fun getStaffName(): String = prefs.staffName

    @JavascriptInterface
    fun scanTicket() {
        // The tag goes to the callback unchanged; the activity checks it only for WALLET, when it
        // picks the scanner prompt.
        onStartScanRequested("TICKET")
    }

    @JavascriptInterface
    fun scanWallet() {
        onStartScanRequested("WALLET")
    }

    @JavascriptInterface
    fun vibrate(type: String) {
        // The match ignores case, so success and DUPLICATE both match; any other text gives the
        // INVALID pattern, and playBeep maps names the same way.
        when (type.uppercase()) {
            "SUCCESS" -> hapticManager.vibrateForStatus(CheckinStatus.SUCCESS)
            "DUPLICATE" -> hapticManager.vibrateForStatus(CheckinStatus.ALREADY_CHECKED_IN)
            else -> hapticManager.vibrateForStatus(CheckinStatus.INVALID)
        }
    }

    @JavascriptInterface
    fun playBeep(type: String) {
        when (type.uppercase()) {
            "SUCCESS" -> soundManager.playFeedback(CheckinStatus.SUCCESS)
            "DUPLICATE" -> soundManager.playFeedback(CheckinStatus.ALREADY_CHECKED_IN)
            else -> soundManager.playFeedback(CheckinStatus.INVALID)
        }
    }
}
