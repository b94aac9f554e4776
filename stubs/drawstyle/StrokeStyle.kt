// Stand-in for androidx.compose.ui.graphics.drawscope.Stroke.
package drawstyle

typealias StrokeStyle = androidx.compose.ui.graphics.drawscope.Stroke
