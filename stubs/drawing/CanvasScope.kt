// Stand-in for drawing.CanvasScope: DrawScope, with the drawing calls in the decompiled static form
// (scope first, packed colour, the synthetic default mask last): stubs/app/animation/MinifiedMembers.kt.
package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

typealias CanvasScope = DrawScope

