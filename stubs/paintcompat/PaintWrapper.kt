// Stand-in for androidx.compose.ui.graphics.AndroidPaint, with the setters its callers use under the
// names they use (AndroidPaint has Kotlin properties, which Kotlin can't call as setX).
package paintcompat

import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.nativePaint

typealias PaintWrapper = AndroidPaint

/** The framework paint behind it. */
val AndroidPaint.paint: android.graphics.Paint
    get() = nativePaint

fun AndroidPaint.setColorInt(color: Int) {
    nativePaint.color = color
}

fun AndroidPaint.setShader(shader: android.graphics.Shader?) {
    this.shader = shader
}

/** 0 fill, 1 stroke. */
fun AndroidPaint.setStyle(style: Int) {
    this.style = if (style == 1) PaintingStyle.Stroke else PaintingStyle.Fill
}

fun AndroidPaint.setStrokeWidth(width: Float) {
    strokeWidth = width
}

fun AndroidPaint.setStrokeCap(cap: StrokeCap) {
    strokeCap = cap
}

fun AndroidPaint.setStrokeJoin(join: StrokeJoin) {
    strokeJoin = join
}
