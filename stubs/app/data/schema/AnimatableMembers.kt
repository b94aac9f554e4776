// Minified members of androidx.compose.animation.core.Animatable that StoreActionFunction calls
// (extensions live in the caller's package): currentValue() = value, isRunning() = isRunning.
package app.data.schema

import androidx.compose.animation.core.Animatable

fun Animatable<Float, *>.currentValue(): Float = value

fun Animatable<Float, *>.isRunning(): Boolean = isRunning
