// Stand-in for androidx.compose.ui.graphics.vector.ImageVector.Builder with the callers' constructor (raw dp sizes,
// packed tint, a defaults mask) and its addPath(nodes, fill) and build().
@file:Suppress("ClassName")

package o0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

class e_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    @Suppress("UNUSED_PARAMETER") tint: Long, @Suppress("UNUSED_PARAMETER") tintBlendMode: Int,
    autoMirror: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int,
) {
    /**
     * Drops tint and tintBlendMode, which ImageVector.Builder would apply to the vector.
     */
    private val builder = ImageVector.Builder(
        name = name, defaultWidth = defaultWidth.dp, defaultHeight = defaultHeight.dp,
        viewportWidth = viewportWidth, viewportHeight = viewportHeight, autoMirror = autoMirror,
    )

    /** build(). */
    fun b(): ImageVector = builder.build()

    companion object {
        /** builder.addPath(nodes, fill = fill), the other path attributes at their defaults. */
        @JvmStatic fun a(builder: e_2, nodes: List<PathNode>, fill: Brush?) {
            builder.builder.addPath(pathData = nodes, fill = fill)
        }
    }
}
