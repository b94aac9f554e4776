// Stand-ins for androidx.compose.ui.graphics.vector.PathNode's subclasses under their short names.
@file:Suppress("ClassName")

package o0

import androidx.compose.ui.graphics.vector.PathNode

/** PathNode.RelativeMoveTo(dx, dy). */
typealias v_2 = PathNode.RelativeMoveTo

/** PathNode.MoveTo(x, y). */
typealias n_2 = PathNode.MoveTo

/** PathNode.LineTo(x, y). */
typealias m_2 = PathNode.LineTo

/** PathNode.RelativeLineTo(dx, dy). */
typealias u_2 = PathNode.RelativeLineTo

object j_2 {
    /** PathNode.Close. */
    @JvmField val c: PathNode = PathNode.Close
}
