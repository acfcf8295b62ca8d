package pm.a155b.scan.ui.scanner

import android.media.AudioManager
import android.media.ToneGenerator
import pm.a155b.scan.data.model.CheckinStatus
import pm.a155b.scan.data.storage.AppPreferences

/**
 * Short tones for scan results. The tone generator is created on the first tone and freed by
 * release(); nothing plays while sound is switched off in the settings.
 */
class SoundFeedbackManager(private val prefs: AppPreferences) {

    private var toneGenerator: ToneGenerator? = null

    fun playFeedback(status: CheckinStatus) {
        if (!prefs.isSoundEnabled) return
        val (tone, durationMs) = when (status) {
            CheckinStatus.SUCCESS -> ToneGenerator.TONE_PROP_ACK to 150
            CheckinStatus.ALREADY_CHECKED_IN -> ToneGenerator.TONE_PROP_BEEP2 to 300
            else -> ToneGenerator.TONE_SUP_ERROR to 500
        }
        val generator = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 90).also { toneGenerator = it }
        generator.startTone(tone, durationMs)
    }

    fun release() {
        toneGenerator?.release()
        toneGenerator = null
    }
}
