// Stand-in for androidx.compose.foundation.shape.RoundedCornerShapeKt: RoundedCornerShape with a raw dp value, and CircleShape.
@file:Suppress("ClassName")

package B

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object e_2 {
    /** CircleShape. */
    @JvmField val a: Shape = CircleShape

    /** RoundedCornerShape(radius.dp). */
    @JvmStatic fun a(radius: Number): Shape = RoundedCornerShape(radius.toFloat().dp)
}
