// Stand-in for androidx.compose.ui.graphics.vector.VectorKt: DefaultFillType.
@file:Suppress("ClassName")

package o0

import androidx.compose.ui.graphics.vector.DefaultFillType

object G_2 {
    /** DefaultFillType. */
    val a = DefaultFillType
}
