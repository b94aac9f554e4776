// Stand-in for androidx.compose.ui.graphics.SolidColor, built from a packed colour.
@file:Suppress("ClassName", "FunctionName")

package i0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

typealias S_2 = SolidColor

/** SolidColor(Color(color)). */
fun S_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
