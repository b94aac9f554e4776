// Stand-in for androidx.compose.ui.graphics.drawscope.DrawStyle.
package drawstyle

typealias DrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle
