/*
 * Draws a circular linear-gradient disc that fills its bounds, with a 62 dp icon centered on it
 * that is scaled and rotated through a graphics layer. Colors, scale and rotation arrive as State
 * or Animatable holders, so reading their values inside invoke ties recomposition to their
 * changes.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.artwork.BackgroundIcon
import app.motion.IconLayerTransform

/**
 * Gradient background with a centered, animated icon on top.
 */
internal class GradientBackground(
    private val startColor: State<Color>,
    private val endColor: State<Color>,
    private val iconScale: State<Float>,
    private val iconRotation: Animatable<Float, AnimationVector1D>,
    private val contentColor: State<Color>,
) {
    @Composable
    operator fun invoke() {
        // Reading both color values here subscribes this composable to them, so a change to either
        // rebuilds the brush on the next recomposition.
        val gradientColors = listOf(
            startColor.value,
            endColor.value
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = gradientColors
                    ),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The transform is remembered against the scale state and the rotation Animatable
            // themselves, not their current values, so it is rebuilt only when a different holder
            // is passed in.
            val layerTransform = remember(iconScale, iconRotation) {
                IconLayerTransform(iconRotation, 8, iconScale)
            }
            Icon(
                BackgroundIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(62.dp)
                    .graphicsLayer(layerTransform),
                tint = contentColor.value
            )
        }
    }
}
