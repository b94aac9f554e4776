/*
 * Waits 450, then plays one short haptic pulse, returning early if the helper says vibration is
 * unavailable or holds no vibrator.
 */
package app.animation

import android.os.Build
import android.os.VibrationEffect
import coroutines.Delays
import haptics.CompositionHelper

class VibrationPulse(
    val hapticsHelper: VibrationHelper
) {
    suspend fun pulse() {
        Delays.delay(450L)

        if (!hapticsHelper.canVibrate()) return

        val vibrator = hapticsHelper.vibrator ?: return

        // Composition primitives exist only from API S on; otherwise a 12 ms one-shot is used, at
        // amplitude 115 of 255 when the amplitude can be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            vibrator.areAllPrimitivesSupported(8)
        ) {
            val composition = CompositionHelper.addPulse(VibrationEffect.startComposition())
                .compose()

            // runCatching keeps a failing vibrate call from throwing out of pulse.
            runCatching { vibrator.vibrate(composition) }
        } else {
            val effect = if (vibrator.hasAmplitudeControl()) {
                VibrationEffect.createOneShot(12, 115)
            } else {
                VibrationEffect.createOneShot(12, VibrationEffect.DEFAULT_AMPLITUDE)
            }

            runCatching { vibrator.vibrate(effect) }
        }
    }
}
