// Stand-in for androidx.compose.foundation.layout.Arrangement (spacedBy with a raw dp value, and the constants).
@file:Suppress("ClassName")

package w

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object l_2 {
    /** Arrangement.spacedBy(space.dp). */
    @JvmStatic fun g(space: Number): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.toFloat().dp)

    /** Arrangement.Start. */
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start

    /** Arrangement.Top. */
    @JvmField val c: Arrangement.Vertical = Arrangement.Top

    /** Arrangement.Center. */
    @JvmField val d: Arrangement.HorizontalOrVertical = Arrangement.Center

    /** Arrangement.SpaceBetween. */
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
