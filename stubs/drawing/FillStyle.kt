// Stand-in for androidx.compose.ui.graphics.drawscope.Fill.
package drawing

typealias FillStyle = androidx.compose.ui.graphics.drawscope.Fill
