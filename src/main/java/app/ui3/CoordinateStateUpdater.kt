/*
 * Acts as a one-argument callback with two jobs chosen by mode: a non-zero mode drives a graphics
 * layer from the state's hidden flag, and mode 0 records the node's bounds in root coordinates
 * into the state's position.
 */
package app.ui3

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import app.animation.LoadingFlow

class CoordinateStateUpdater(
    private val state: LoadingFlow?,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if(mode != 0) {
            val layer = value as GraphicsLayerScope
            // A null state counts as not hidden, so the layer gets 1f.
            val target = if (state != null && state.hidden.value) 0f else 1f
            layer.a(target)
            return
        }
        val coords = value as LayoutCoordinates
        if (state != null) {
            // Bounds of the node measured in root coordinates.
            state.position.value = coords.findRootCoordinates().localBoundingBoxOf(coords, true).a()
        }
    }
}
