// Stand-in for a merged holder of material-icons getters under an invented name: actionIcon = E4.d_2.m (MoreVert).
package common

import androidx.compose.ui.graphics.vector.ImageVector

object AppIcons {
    /** Icons.Filled.MoreVert (E4.d_2.m). */
    @JvmStatic fun actionIcon(): ImageVector = E4.d_2.m()
}
