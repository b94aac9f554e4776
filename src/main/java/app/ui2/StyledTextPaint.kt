package app.ui2

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import drawing.FillStyle
import drawing.PaintStyle
import drawing.StrokeStyle
import geometry.PackedOffset
import geometry.PackedSize
import graphics.BorderSpec
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import helpers.CollectAsStateHelper
import paintcompat.PaintWrapper
import androidx.compose.runtime.State
import state.ComposerUtils
import androidx.compose.ui.text.style.TextDecoration
import graphics.NONE
import graphics.color
import graphics.createShader
import paintcompat.paint
import paintcompat.setColorInt
import paintcompat.setShader
import paintcompat.setStrokeCap
import paintcompat.setStrokeJoin
import paintcompat.setStrokeWidth
import paintcompat.setStyle

/**
 * A [TextPaint] that remembers the last applied style values and skips updates that do not change them.
 */
class StyledTextPaint(
    flags: Int
) : TextPaint(flags) {

    /**
     * Compared against the incoming decoration so the underline and strike-through flags are only
     * rewritten when it changes.
     */
    var textDecoration: TextDecoration? = null

    var colorInt: Int = 0

    var shadow: Shadow? = null

    var brush: Brush? = null

    var shaderProvider: State<Any?>? = null

    var brushSize: PackedSize? = null

    var drawStyle: PaintStyle? = null

    private var paintHelperBacking: PaintWrapper? = null

    /**
     * Created lazily on first use and then reused, so every later call goes through the same
     * wrapper around this paint.
     */
    val paintHelper: PaintWrapper
        get() {
            var backing = paintHelperBacking
            if (backing == null) {
                backing = PaintWrapper(this)
                paintHelperBacking = backing
            }
            return backing
        }

    fun applyColorInt(color: Int) {
        // Skips the paint update when the color is unchanged, keeping the cached value and the
        // paint in step.
        if (BorderSpec.colorIntEquals(color, this.colorInt)) return
        paintHelper.setColorInt(color)
        this.colorInt = color
    }

    /**
     * Applies a brush to the paint.
     * - If brush is null, the stored brush and the shader are cleared.
     * - If brush is a solid color, it is applied as a color with [alpha] applied.
     * - If brush is a shader brush, it is applied as a shader that is recreated when the brush or
     * [size] changes, and [alpha] is applied to the paint.
     * - Other brushes are ignored.
     * @param brush The brush to be applied. (can be null)
     * @param size The size of the brush.
     * @param alpha The alpha applied to the brush.
     */
    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        when (brush) {
            null -> {
                shaderProvider = null
                this.brush = null
                this.brushSize = null
                shader = null
            }

            is SolidColor -> {
                applyColor(CollectAsStateHelper.modulateAlpha(alpha, brush.color))
            }

            is ShaderBrush -> {
                val currentSize = this.brushSize
                // The shader is rebuilt only when the brush instance changes or the size differs
                // from the stored one; a missing stored size always forces a rebuild.
                if (this.brush != brush || currentSize == null || !PackedSize.valuesEqual(
                        currentSize.packedValue, size
                    )
                ) {
                    // 9205357640488583168L is never stored as a brush size
                    if (size != 9205357640488583168L) {
                        this.brush = brush
                        this.brushSize = PackedSize(size)
                        // Shader creation is deferred to a derived state, so the shader is
                        // produced when its value is read rather than at every call.
                        this.shaderProvider = ComposerUtils.derivedState {
                            brush.createShader(size)
                        }
                    }
                }
                // Runs on every call, even when nothing was rebuilt, so a null provider leaves the
                // paint with no shader.
                paintHelper.setShader(shaderProvider?.value as Shader?)
                // Alpha is applied separately because a shader brush carries no alpha of its own.
                TextRenderer.applyAlpha(this, alpha)
            }
        }
    }

    fun applyColor(value: Long) {
        // 16L is treated as no color and leaves the paint unchanged
        if (value == 16L) return
        // clear shader
        color = BorderSpec.toArgb(value)
        // A plain color replaces any shader brush, so all brush state is cleared too; otherwise a
        // later shader brush with the same instance and size would skip the rebuild.
        shaderProvider = null
        brush = null
        brushSize = null
        shader = null
    }

    fun applyDrawStyle(drawStyle: PaintStyle?) {
        if (drawStyle == null) return
        // A repeated style skips reapplying every stroke setting.
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            when (drawStyle) {
                FillStyle -> {
                    style = Paint.Style.FILL
                }

                is StrokeStyle -> {
                    // Style, width, miter, cap and join are all set together so no value from an
                    // earlier stroke style is left behind.
                    paintHelper.setStyle(1)
                    paintHelper.setStrokeWidth(drawStyle.width)
                    (paintHelper.paint as Paint).strokeMiter = drawStyle.miter
                    paintHelper.setStrokeCap(drawStyle.cap)
                    paintHelper.setStrokeJoin(drawStyle.join)
                    (paintHelper.paint as Paint).pathEffect = null
                }
            }
        }
    }

    fun applyShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // NONE removes the layer instead of drawing a shadow with zero values.
            if (shadow == Shadow.NONE) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    shadow.blurRadius.takeIf {
                        // A zero blur radius is replaced by the smallest positive float so the
                        // shadow layer is still drawn.
                        it != 0f
                    } ?: Float.MIN_VALUE,
                    PackedOffset.getX(shadow.offset),
                    PackedOffset.getY(shadow.offset),
                    BorderSpec.toArgb(shadow.color)
                )
            }
        }
    }

    fun applyTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Bit 1 of the mask turns on underline and bit 2 turns on strike-through; both can be
            // set at once.
            isUnderlineText = ((textDecoration.mask or 1) == textDecoration.mask)
            isStrikeThruText = ((this.textDecoration!!.mask or 2) == this.textDecoration!!.mask)
        }
    }
}
