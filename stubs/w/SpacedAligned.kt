// Stand-ins for androidx.compose.foundation.layout.Arrangement.SpacedAligned (w.i) as spacedBy(space, alignment), and the
// lambda-group instance (w.k_2) that carries its alignment.
@file:Suppress("ClassName", "FunctionName")

package w

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/** The alignment lambda of a spaced arrangement; the group id and argument select Alignment.Start here. */
class k_2(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") arg: Int) {
    val alignment: Alignment.Horizontal = Alignment.Start
}

/** Arrangement.spacedBy(space.dp, alignment). */
fun i(space: Number, alignment: k_2): Arrangement.Horizontal = Arrangement.spacedBy(space.toFloat().dp, alignment.alignment)
