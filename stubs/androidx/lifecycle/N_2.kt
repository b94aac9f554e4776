// Stands in for the merged class N_2; new N_2(17) is DataStore's NoOpCorruptionHandler, N_2.i is Brush.radialGradient, N_2.g Brush.horizontalGradient.
package androidx.lifecycle

/** Marker for "no corruption handler": a corrupt file is not replaced, the read fails. */
class N_2(@Suppress("UNUSED_PARAMETER") kind: Int) {
    companion object {
        /** Brush.radialGradient(colors, center, radius) with the tile mode at its default (mask 8). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun i(colors: List<*>, center: androidx.compose.ui.geometry.Offset, radius: Float, mask: Int): androidx.compose.ui.graphics.Brush =
            androidx.compose.ui.graphics.Brush.radialGradient(colors as List<androidx.compose.ui.graphics.Color>, center, radius)

        /** Brush.horizontalGradient(colors) over the whole width. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun g(colors: List<*>): androidx.compose.ui.graphics.Brush =
            androidx.compose.ui.graphics.Brush.horizontalGradient(colors as List<androidx.compose.ui.graphics.Color>)
    }
}
