// Stand-in for Shadow.None under the name StyledTextPaint reads it by (Shadow.NONE).
package graphics

import androidx.compose.ui.graphics.Shadow


val Shadow.Companion.NONE: Shadow
    get() = Shadow.None
