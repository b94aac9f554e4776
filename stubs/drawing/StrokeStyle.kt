// Stand-in for androidx.compose.ui.graphics.drawscope.Stroke.
package drawing

typealias StrokeStyle = androidx.compose.ui.graphics.drawscope.Stroke
