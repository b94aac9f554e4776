// Stand-in for V1.G_2, an R8-merged class; only its Icons getter (w).
@file:Suppress("ClassName")

package V1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector

object G_2 {
    /** Icons.Outlined.Person. */
    @JvmStatic fun w(): ImageVector = Icons.Outlined.Person
}
