// Stand-in for androidx.compose.ui.graphics.Brush.
package graphics

typealias NoAction = androidx.compose.ui.graphics.Brush
