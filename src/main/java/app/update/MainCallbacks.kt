package app.update

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** MainScreenContent's name for the content's reveal progress. */
typealias MainCallbacks = Animatable<Float, AnimationVector1D>
