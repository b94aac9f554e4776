// Stand-in for an API-31 outline of VibrationEffect.Composition, as haptics.CompositionHelper: addPulse
// adds a low tick (primitive 8).
package haptics

import android.os.VibrationEffect

object CompositionHelper {
    fun addPulse(composition: VibrationEffect.Composition): VibrationEffect.Composition =
        composition.addPrimitive(VibrationEffect.Composition.PRIMITIVE_LOW_TICK)
}
