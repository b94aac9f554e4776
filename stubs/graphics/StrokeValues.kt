// Stand-in for the equality checks of androidx.compose.ui.graphics.StrokeJoin and StrokeCap against
// their raw codes (join: 0 miter, 1 round, 2 bevel; cap: 0 butt, 1 round, 2 square).
package graphics

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

object StrokeValues {
    fun joinEquals(join: StrokeJoin, code: Int): Boolean = when (code) {
        0 -> join == StrokeJoin.Miter
        1 -> join == StrokeJoin.Round
        2 -> join == StrokeJoin.Bevel
        else -> false
    }

    fun capEquals(cap: StrokeCap, code: Int): Boolean = when (code) {
        0 -> cap == StrokeCap.Butt
        1 -> cap == StrokeCap.Round
        2 -> cap == StrokeCap.Square
        else -> false
    }
}
