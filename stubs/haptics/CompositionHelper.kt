// Stand-in for haptics.CompositionHelper (an API-31 outline): addPulse adds a low tick (primitive 8).
package haptics

import android.os.VibrationEffect

object CompositionHelper {
    fun addPulse(composition: VibrationEffect.Composition): VibrationEffect.Composition =
        composition.addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK)
}
