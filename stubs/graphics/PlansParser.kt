// Stand-in for ShaderBrush.createShader, taking the size as its
// packed Long (width in the high 32 bits, height in the low, each a Float's bits).
package graphics

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush


fun ShaderBrush.createShader(packedSize: Long): Shader =
    createShader(Size(Float.fromBits((packedSize ushr 32).toInt()), Float.fromBits(packedSize.toInt())))
