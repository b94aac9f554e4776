// Stand-in for a merged holder of material-icons getters under an invented name: aboutIcon = E4.d_2.m (MoreVert,
// drawn with the same 11 dp padding as ScreenContent's padded icon), overlayIcon = s0.c_2.v (CheckCircle).
package resources

import androidx.compose.ui.graphics.vector.ImageVector

object ResourceIcons {
    /** Icons.Filled.MoreVert (E4.d_2.m). */
    @JvmStatic fun aboutIcon(): ImageVector = E4.d_2.m()

    /** Icons.Outlined.CheckCircle (s0.c_2.v). */
    @JvmStatic fun overlayIcon(): ImageVector = s0.c_2.v()
}
