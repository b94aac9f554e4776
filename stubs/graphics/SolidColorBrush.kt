// Stand-in for SolidColor.value under the name StyledTextPaint reads it by (color).
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor


val SolidColor.color: Color
    get() = value
