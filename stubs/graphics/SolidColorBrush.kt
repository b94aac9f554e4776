// Stand-in for androidx.compose.ui.graphics.SolidColor; color = its value.
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

typealias SolidColorBrush = SolidColor

val SolidColor.color: Color
    get() = value
