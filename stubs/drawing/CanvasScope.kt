// Stand-in for DrawScope (as drawing.CanvasScope), with the drawing calls in a static form
// (scope first, packed colour, the synthetic default mask last): stubs/app/animation/MinifiedMembers.kt.
package drawing

import androidx.compose.ui.graphics.drawscope.DrawScope

typealias CanvasScope = DrawScope

