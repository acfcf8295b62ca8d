package pm.a155b.scan.ui.scanner

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import pm.a155b.scan.data.model.CheckinStatus
import pm.a155b.scan.data.storage.AppPreferences

/**
 * Vibration feedback for scan results: one short pulse for success, two for a duplicate, three
 * long ones for an error. Does nothing while vibration is switched off in the settings.
 */
class HapticFeedbackManager(context: Context, private val prefs: AppPreferences = AppPreferences(context)) {

    private val vibrator: Vibrator? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            context.getSystemService(Vibrator::class.java)
        }

    fun success() {
        vibrate(longArrayOf(0, 80))
    }

    fun warning() {
        vibrate(longArrayOf(0, 120, 100, 120))
    }

    fun error() {
        vibrate(longArrayOf(0, 300, 120, 300, 120, 300))
    }

    fun vibrateForStatus(status: CheckinStatus) {
        when (status) {
            CheckinStatus.SUCCESS -> success()
            CheckinStatus.ALREADY_CHECKED_IN -> warning()
            else -> error()
        }
    }

    private fun vibrate(pattern: LongArray) {
        if (!prefs.isVibrationEnabled) return
        val v = vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A single pulse (pause 0, then one duration) is sent as a one-shot.
            val effect = if (pattern.size == 2) {
                VibrationEffect.createOneShot(pattern[1], VibrationEffect.DEFAULT_AMPLITUDE)
            } else {
                VibrationEffect.createWaveform(pattern, -1)
            }
            v.vibrate(effect)
        } else {
            @Suppress("DEPRECATION")
            v.vibrate(pattern, -1)
        }
    }
}
