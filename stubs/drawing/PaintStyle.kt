// Stand-in for androidx.compose.ui.graphics.drawscope.DrawStyle, typed as Any: DrawStyle is sealed,
// and Kotlin does not count StyledTextPaint's `FillStyle ->` branch (Fill through a typealias)
// toward the exhaustiveness its `when (drawStyle)` would then need.
package drawing

typealias PaintStyle = Any
