// Stand-in for a merged holder of material-icons getters under an invented name: labeledIcon = E4.l_2.v (Add),
// smallIcon = s0.c_2.s (Info).
package graphics

import androidx.compose.ui.graphics.vector.ImageVector

object GraphicIcons {
    /** Icons.Outlined.Add (E4.l_2.v). */
    @JvmStatic fun labeledIcon(): ImageVector = E4.l_2.v()

    /** Icons.Outlined.Info (s0.c_2.s). */
    @JvmStatic fun smallIcon(): ImageVector = s0.c_2.s()
}
