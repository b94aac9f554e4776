// Stand-in for V1.G_2, a merged class; its Icons getter (w) and ClipKt.clip (h).
@file:Suppress("ClassName")

package V1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object G_2 {
    /** Icons.Outlined.Person. */
    @JvmStatic fun w(): ImageVector = Icons.Outlined.Person

    /** modifier.clip(shape). */
    @JvmStatic fun h(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
