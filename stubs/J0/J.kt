// Stand-in for androidx.compose.ui.text.TextStyle's copy as the callers use it (packed colour and text units, a defaults mask).
@file:Suppress("ClassName")

package J0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object J {
    /**
     * style.copy(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight); a value is taken only
     * where its bit of copy's defaults mask is clear (0 color, 1 fontSize, 2 fontWeight, 5 fontFamily,
     * 7 letterSpacing, 17 lineHeight).
     */
    @JvmStatic
    fun a(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, lineHeight: Long, unused7: Any?, unused8: Any?, mask: Int,
    ): TextStyle = style.copy(
        color = if (mask and 1 != 0) style.color else Color(color.toULong()),
        fontSize = if (mask and (1 shl 1) != 0) style.fontSize else unpack(fontSize),
        fontWeight = if (mask and (1 shl 2) != 0) style.fontWeight else fontWeight,
        fontFamily = if (mask and (1 shl 5) != 0) style.fontFamily else fontFamily,
        letterSpacing = if (mask and (1 shl 7) != 0) style.letterSpacing else unpack(letterSpacing),
        lineHeight = if (mask and (1 shl 17) != 0) style.lineHeight else unpack(lineHeight),
    )

    /** A TextUnit from its packed form: the unit type in bits 32..39 (1 sp, 2 em), the float value in the low 32 bits. */
    private fun unpack(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> value.sp
            0x200000000L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
