/*
 * Plays a haptic click and restarts a scale animation from 0 to 1 when a flag turns on. The caller
 * keeps previousState across calls. Each call stores the new value before deciding, so true after
 * false triggers the pulse, while a repeated true or any false only updates the state. Because it
 * suspends, it returns only after the 550 ms animation ends.
 */
package app.ui3

import android.os.Build
import android.os.VibrationEffect
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.haptics.Haptics

internal suspend fun pulseOnActivate(
    active: Boolean,
    haptics: Haptics,
    scale: Animatable<Float, AnimationVector1D>,
    previousState: MutableState<Boolean>,
) {
    val wasActive = previousState.value
    previousState.value = active
    // Only react to the transition into the active state
    if (!active || wasActive) {
        return
    }
    if (haptics.canVibrate()) {
        val vibrator = haptics.vibrator
        if (vibrator != null) run vibrate@{
            val sdk = Build.VERSION.SDK_INT
            // Composition primitives need API 30. On 31 and up, the low tick is used when the
            // device supports it, and the plain tick otherwise.
            if (sdk >= 30) {
                val primitive = if (sdk >= 31 &&
                    vibrator.areAllPrimitivesSupported(VibrationEffect.Composition.PRIMITIVE_LOW_TICK)
                ) {
                    VibrationEffect.Composition.PRIMITIVE_LOW_TICK
                } else {
                    VibrationEffect.Composition.PRIMITIVE_TICK
                }
                // If the device lacks either primitive, control falls through to the waveform
                // below instead of returning.
                if (vibrator.areAllPrimitivesSupported(primitive, VibrationEffect.Composition.PRIMITIVE_CLICK)) {
                    val effect = VibrationEffect.startComposition()
                        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_CLICK)
                        .addPrimitive(primitive)
                        .compose()
                    // runCatching swallows any exception from vibrate, so the scale animation
                    // still runs.
                    runCatching { vibrator.vibrate(effect) }
                    return@vibrate
                }
            }
            // Fallback waveform when composition primitives are unavailable
            val timings = longArrayOf(0, 24, 76, 12)
            // Timings pair with amplitudes: off 0 ms, on 24 ms at 220, off 76 ms, on 12 ms at 120.
            // A repeat index of -1 plays the pattern once.
            val amplitudes = intArrayOf(0, 220, 0, 120)
            val effect = if (vibrator.hasAmplitudeControl()) {
                VibrationEffect.createWaveform(timings, amplitudes, -1)
            } else {
                // Without amplitude control, the same timings alternate off and on at the default
                // strength.
                VibrationEffect.createWaveform(timings, -1)
            }
            runCatching { vibrator.vibrate(effect) }
        }
    }
    scale.snapTo(0f)
    scale.animateTo(1f, tween(550, easing = LinearEasing))
}
