// Stand-in for androidx.compose.foundation.layout.SizeKt with raw dp values (Int or Float).
@file:Suppress("ClassName")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    /** modifier.size(size.dp). */
    @JvmStatic fun j(modifier: Modifier, size: Number): Modifier = modifier.size(size.toFloat().dp)

    /** modifier.fillMaxWidth(fraction). */
    @JvmStatic fun b(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.width(width.dp). */
    @JvmStatic fun n(width: Number): Modifier = Modifier.width(width.toFloat().dp)

    /** modifier.height(height.dp). */
    @JvmStatic fun d(modifier: Modifier, height: Number): Modifier = modifier.height(height.toFloat().dp)

    /** modifier.heightIn(min.dp, max.dp); a NaN bound is unspecified. */
    @JvmStatic fun e(modifier: Modifier, min: Number, max: Number): Modifier = modifier.heightIn(min.toFloat().dp, max.toFloat().dp)
}
