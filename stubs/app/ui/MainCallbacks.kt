// Stand-in for androidx.compose.animation.core.Animatable<Float, AnimationVector1D> under an
// invented name (as motion.MainCallbacks and app.update.MainCallbacks).
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

typealias MainCallbacks = Animatable<Float, AnimationVector1D>
