// Stand-in for androidx.compose.ui.graphics.Shadow; NONE = Shadow.None.
package graphics

import androidx.compose.ui.graphics.Shadow

typealias CardColors = Shadow

val Shadow.Companion.NONE: Shadow
    get() = Shadow.None
