/*
 * Applies a DrawStyle to the TextPaint when spanned text is drawn. A fill style switches the paint
 * to FILL, and a stroke style sets STROKE with its width, miter, join and cap. Any other style
 * leaves the paint unchanged.
 */
package text.drawing

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import graphics.StrokeValues

import drawstyle.DrawStyle
import drawstyle.FillStyle
import drawstyle.StrokeStyle

class PaintStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        when {
            // FillStyle is matched by equality as a single value, while StrokeStyle is matched by
            // type.
            style == FillStyle -> paint.style = Paint.Style.FILL
            style is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and any other code falls
                // back to MITER.
                paint.strokeJoin = when {
                    StrokeValues.joinEquals(style.join, 0) -> Paint.Join.MITER
                    StrokeValues.joinEquals(style.join, 1) -> Paint.Join.ROUND
                    StrokeValues.joinEquals(style.join, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, and any other code falls
                // back to BUTT.
                paint.strokeCap = when {
                    StrokeValues.capEquals(style.cap, 0) -> Paint.Cap.BUTT
                    StrokeValues.capEquals(style.cap, 1) -> Paint.Cap.ROUND
                    StrokeValues.capEquals(style.cap, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect already on the paint so it cannot alter the stroke.
                paint.pathEffect = null
            }
        }
    }
}
