// Stand-in for androidx.compose.ui.graphics.drawscope.Fill.
package drawstyle

typealias FillStyle = androidx.compose.ui.graphics.drawscope.Fill
