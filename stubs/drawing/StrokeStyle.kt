// Stand-in for androidx.compose.ui.graphics.drawscope.Stroke.
package drawing

typealias StrokeStyle = androidx.compose.ui.graphics.drawscope.Stroke

/** Stroke(width, miter, cap, join) in the synthetic default form: mask bits 1-4 leave miter, cap, join and path effect at their defaults. */
@Suppress("UNUSED_PARAMETER")
fun StrokeStyle(width: Float, miter: Float, cap: Int, join: Int, mask: Int): StrokeStyle =
    androidx.compose.ui.graphics.drawscope.Stroke(width = width)
