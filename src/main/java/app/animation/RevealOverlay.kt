/*
 * Draws a full-screen splash overlay that plays an intro, waits until the caller sets visible to
 * false, then plays an outro and calls onFinished. showReveal starts one coroutine that animates a
 * set of remembered Animatable values in a fixed order. Its layout reads those values in
 * composition and in graphicsLayer and draw lambdas, so each animation frame redraws the logo
 * mask, the ring sweep, the indicator and the title. The caller's contentReveal is driven to 1
 * during the outro, so content underneath can follow the same timeline. RevealSequenceIndicator is
 * a stateless child whose colors depend only on its active flag.
 */
package app.animation

import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class RevealOverlay {
    companion object {
        /**
         * Composition local that carries a LoadingFlow; reading it where no provider is set yields
         * null.
         */
        val LocalLoadingFlow = staticCompositionLocalOf<LoadingFlow?> { null }

        // Easing curves used by the reveal sequence
        val easeInOut = CubicBezierEasing(0.55f, 0.08f, 0.45f, 0.92f)
        val easeOut = CubicBezierEasing(0.6f, 0f, 0.3f, 1f)

        /**
         * Full-screen reveal overlay: gradient background, the logo with a ring sweep,
         * the sequence indicator and the loading title. Calls [onFinished] once the sequence ends.
         */
        @Composable
        fun showReveal(
            visible: Boolean,
            loadingEnabled: Boolean,
            isDarkMode: Boolean,
            coordinator: LoadingFlow,
            contentReveal: Animatable<Float, AnimationVector1D>,
            onFinished: () -> Unit
        ) {
            val context = LocalContext.current
            val vibrationHelper = remember { VibrationHelper(context) }
            // The effect below is keyed on Unit and never restarts, so it reads visible and
            // loadingEnabled through these holders to always see the latest arguments.
            val visibleState = rememberUpdatedState(visible)
            val loadingEnabledState = rememberUpdatedState(loadingEnabled)

            // Drives both the logo's circular clip radius and the ring's sweep angle; at 0.5 the
            // clip radius is a quarter of the box's smaller side and the arc covers 180 degrees.
            val maskAlpha = remember { Animatable(0f) }

            // Only scales the ring's stroke width, from 0 up to 4dp.
            val compressScale = remember { Animatable(0f) }

            val textAlpha = remember { Animatable(0f) }
            // Starts at 1 so the background is fully opaque from the first frame; it only fades
            // near the end of the outro.
            val flashAlpha = remember { Animatable(1f) }
            val collapseProgress = remember { Animatable(0f) }
            val fadeProgress = remember { Animatable(0f) }
            // Target translation of the logo box; the applied translation is this value times
            // collapseProgress.
            val compressOffset = remember { mutableStateOf(Offset.Zero) }
            // Root bounds of the logo box, recorded only while collapseProgress is still 0.
            val overlayBounds = remember { mutableStateOf<Rect?>(null) }
            // A single Path reused on every draw; it is reset before each use.
            val revealPath = remember { Path() }

            // Intro: the title fade (400ms) and stroke growth (600ms) run as child coroutines
            // while the mask (900ms) is awaited, so the intro lasts 900ms. After that,
            // snapshotFlow suspends until visible reads false, returning at once if it is already
            // false.
            LaunchedEffect(Unit) {
                // Intro: fade in the title and sweep the ring around the logo
                launch { textAlpha.animateTo(1f, tween(400)) }
                launch { compressScale.animateTo(1f, tween(600, easing = easeOut)) }
                maskAlpha.animateTo(1f, tween(900, easing = easeInOut))

                // Hold until the overlay is asked to go away
                snapshotFlow { visibleState.value }.first { !it }

                // A single 40ms pulse, sent only when a vibrator exists and haptic feedback is
                // enabled.
                if (vibrationHelper.canVibrate()) {
                    @Suppress("DEPRECATION")
                    (vibrationHelper.vibrator as Vibrator?)?.vibrate(40L)
                }
                // Moves the box down by 10% of its recorded height. For example, a 780px-high box
                // gives a 78px offset at full collapse. If no bounds were recorded, the offset
                // stays zero.
                overlayBounds.value?.let { bounds ->
                    compressOffset.value = Offset(0f, bounds.height * 0.1f)
                }

                // Outro: collapse the logo, reveal the content and fade the overlay out
                launch { contentReveal.animateTo(1f, tween(700, easing = easeOut)) }
                // The title fade (300ms) and contentReveal (700ms) run alongside the awaited 700ms
                // collapse.
                launch { textAlpha.animateTo(0f, tween(300)) }
                collapseProgress.animateTo(1f, tween(700, easing = easeInOut))
                // The flash fade starts only after the collapse has finished. Its 500ms matches
                // the awaited fade, so both end together, about 1.2s into the outro.
                launch { flashAlpha.animateTo(0f, tween(500)) }
                fadeProgress.animateTo(1f, tween(500, easing = easeOut))
                // If the overlay leaves composition before this point, the coroutine is cancelled
                // and onFinished is not called.
                onFinished()
            }

            // Theme colors are read here because the Canvas draw lambdas are not a composable
            // context.
            val primary = MaterialTheme.colorScheme.primary
            val secondary = MaterialTheme.colorScheme.secondary

            // Background gradient colors for dark and light themes
            val loadingFrameColors = if (isDarkMode) {
                listOf(Color(0xFF111C36), Color(0xFF080E1F), Color(0xFF05080F))
            } else {
                listOf(Color(0xFFFFFFFF), Color(0xFFF7FAFF), Color(0xFFEBF1FD))
            }

            // Swallows touches so nothing underneath reacts while the overlay is shown
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures { } }
            ) {
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { alpha = flashAlpha.value }
                ) {
                    drawRect(Brush.verticalGradient(loadingFrameColors))
                    // The glow radius is 60% of the longer side, for example 1440px on a 1080x2400
                    // screen, so the glow reaches past the short edges.
                    val glowRadius = size.maxDimension * 0.6f
                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                primary.copy(alpha = if (isDarkMode) 0.18f else 0.10f),
                                Color.Transparent
                            ),
                            center = center,
                            radius = glowRadius
                        ),
                        radius = glowRadius,
                        center = center
                    )
                }

                // Reading collapseProgress here, in composition, makes this block recompose on
                // every frame of the collapse.
                val progress = collapseProgress.value
                // Stays 1 until progress 0.15, then falls linearly to 0 at 0.65. For example,
                // progress 0.4 gives 1 - 0.25/0.5 = 0.5.
                val imageVisibility = (1f - (progress - 0.15f) / 0.5f).coerceIn(0f, 1f)
                val overlayAlpha = (1f - fadeProgress.value) * imageVisibility
                // Grows to 1.18x during the collapse and shrinks by up to 8% during the fade; with
                // both at 1 the scale is 0.92 * 1.18 ≈ 1.086.
                val imageScale = (1f - fadeProgress.value * 0.08f) * (0.18f * progress + 1f)
                // Goes from 0 at progress 0.25 to 1 at 0.75, so the indicator cross-fades in while
                // the logo fades out. For example, 0.5 gives 0.5.
                val loadingBoxAlpha = ((progress - 0.25f) / 0.5f).coerceIn(0f, 1f)
                // Grows from 0.9 to 1.0 as the collapse proceeds.
                val collapsedScale = 0.9f + 0.1f * progress

                val cardSize = 260.dp
                Box(
                    modifier = Modifier
                        .align(BiasAlignment(0f, -0.18f))
                        .size(cardSize)
                        .onGloballyPositioned { coordinates ->
                            if (collapseProgress.value == 0f) {
                                // Recording only before the collapse starts means the offset is
                                // taken from the resting position.
                                overlayBounds.value = coordinates.boundsInRoot()
                            }
                        }
                        .graphicsLayer {
                            // The translation grows linearly with progress, from rest to the full
                            // compressOffset.
                            translationX = compressOffset.value.x * progress
                            translationY = compressOffset.value.y * progress
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The clip is applied after the scaling layer, so it scales along with the
                    // image.
                    Image(
                        painter = painterResource(R.drawable.splash_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .size(cardSize)
                            .graphicsLayer {
                                alpha = overlayAlpha
                                scaleX = imageScale
                                scaleY = imageScale
                            }
                            .drawWithContent {
                                // Circular mask that grows with maskAlpha
                                revealPath.reset()
                                // The radius is half the smaller side times maskAlpha; a 260dp box
                                // ends at a 130dp radius, so logo pixels outside the inscribed
                                // circle stay clipped.
                                revealPath.addOval(
                                    Rect(center = center, radius = size.minDimension / 2f * maskAlpha.value)
                                )
                                // drawContent is called on the outer ContentDrawScope because the
                                // clipPath block's receiver is only a DrawScope.
                                clipPath(revealPath) {
                                    this@drawWithContent.drawContent()
                                }
                            }
                    )

                    Canvas(modifier = Modifier.size(cardSize)) {
                        val strokeWidth = 4.dp.toPx() * compressScale.value
                        // The arc sweeps clockwise from 12 o'clock. Its alpha drops with both the
                        // collapse and the fade, so it is fully transparent once the collapse
                        // reaches 1.
                        drawArc(
                            color = secondary.copy(
                                alpha = (1f - fadeProgress.value) * (1f - collapseProgress.value)
                            ),
                            startAngle = -90f,
                            sweepAngle = 360f * maskAlpha.value,
                            useCenter = false,
                            style = Stroke(width = strokeWidth)
                        )
                    }

                    // Reads the updated state holder, so the indicator follows the latest
                    // loadingEnabled during the outro.
                    RevealSequenceIndicator(
                        active = loadingEnabledState.value,
                        modifier = Modifier.graphicsLayer {
                            alpha = loadingBoxAlpha
                            scaleX = collapsedScale
                            scaleY = collapsedScale
                        }
                    )
                }

                // Placed just below center; its visibility is controlled only by textAlpha.
                Text(
                    text = stringResource(R.string.intro_loading),
                    modifier = Modifier
                        .align(BiasAlignment(0f, 0.14f))
                        .graphicsLayer { alpha = textAlpha.value },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }

        /**
         * Round indicator with a halo ring and a check icon; colors depend on [active].
         */
        @Composable
        fun RevealSequenceIndicator(
            active: Boolean,
            modifier: Modifier
        ) {
            val accent = if (active) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outline
            }
            val fillBrush = if (active) {
                Brush.linearGradient(
                    listOf(MaterialTheme.colorScheme.secondary, MaterialTheme.colorScheme.primary)
                )
            } else {
                Brush.linearGradient(
                    listOf(
                        MaterialTheme.colorScheme.surfaceContainerLowest,
                        MaterialTheme.colorScheme.surfaceContainerHigh
                    )
                )
            }
            val iconTint = if (active) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
            // The halo fill is haloAlpha * 0.25, which is 0.105 when active and about 0.21 when
            // inactive.
            val haloAlpha = if (active) 0.42f else 0.85f
            val ringAlpha = if (active) 0.28f else 0.58f
            val outlineColor = MaterialTheme.colorScheme.outline

            val indicatorSize = 206.dp
            Box(
                modifier = modifier.size(indicatorSize),
                contentAlignment = Alignment.Center
            ) {
                Canvas(modifier = Modifier.size(indicatorSize)) {
                    drawCircle(
                        color = accent.copy(alpha = haloAlpha * 0.25f),
                        radius = size.minDimension / 2f
                    )
                    // Inset by 12dp, so in the 206dp box the ring's radius is 91dp, leaving 16dp
                    // between the ring and the 75dp-radius inner disk.
                    drawCircle(
                        color = accent.copy(alpha = ringAlpha),
                        radius = size.minDimension / 2f - 12.dp.toPx(),
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
                Box(
                    modifier = Modifier
                        .size(150.dp)
                        .background(fillBrush, CircleShape)
                        .then(
                            if (active) {
                                Modifier
                            } else {
                                // Inactive only: a 1dp outline is drawn after the content, so it
                                // sits on top of the fill and icon. drawCircle's default radius
                                // equals the disk's 75dp.
                                Modifier.drawWithContent {
                                    drawContent()
                                    drawCircle(
                                        color = outlineColor,
                                        style = Stroke(width = 1.dp.toPx())
                                    )
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = null,
                        modifier = Modifier.size(62.dp),
                        tint = iconTint
                    )
                }
            }
        }

    }
}
