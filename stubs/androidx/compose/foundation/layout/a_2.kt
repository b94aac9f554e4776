// Stand-in for androidx.compose.foundation.layout.PaddingKt with raw dp values (Int or Float) and defaults masks.
@file:Suppress("ClassName")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    /** modifier.padding(all.dp). */
    @JvmStatic fun h(modifier: Modifier, all: Number): Modifier = modifier.padding(all.toFloat().dp)

    /** modifier.padding(horizontal.dp, vertical.dp). */
    @JvmStatic fun i(modifier: Modifier, horizontal: Number, vertical: Number): Modifier =
        modifier.padding(horizontal.toFloat().dp, vertical.toFloat().dp)

    /** padding(horizontal, vertical) where mask bit 0 / 1 leaves that one at 0. */
    @JvmStatic fun j(modifier: Modifier, horizontal: Number, vertical: Number, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) 0.dp else horizontal.toFloat().dp,
            if (mask and 2 != 0) 0.dp else vertical.toFloat().dp,
        )

    /** modifier.padding(start, top, end, bottom). */
    @JvmStatic fun k(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number): Modifier =
        modifier.padding(start.toFloat().dp, top.toFloat().dp, end.toFloat().dp, bottom.toFloat().dp)

    /** padding(start, top, end, bottom) where mask bits 0..3 leave that side at 0. */
    @JvmStatic fun l(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) 0.dp else start.toFloat().dp,
            if (mask and 2 != 0) 0.dp else top.toFloat().dp,
            if (mask and 4 != 0) 0.dp else end.toFloat().dp,
            if (mask and 8 != 0) 0.dp else bottom.toFloat().dp,
        )
}
