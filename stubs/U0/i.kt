// Stand-in for U0.i, androidx.compose.ui.text.style.TextAlign boxed under its short name: i(value) / i.box(value) = the TextAlign with that value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End).
@file:Suppress("ClassName")

package U0

import androidx.compose.ui.text.style.TextAlign

object i {
    /** The TextAlign of [value], boxed for a Java caller. */
    @JvmStatic
    @JvmName("box")
    fun box(value: Int): TextAlign? = TextAlign.values()[value - 1]

    operator fun invoke(value: Int): TextAlign = TextAlign.values()[value - 1]
}
