// Stand-in for a merged holder of material-icons getters under an invented name: helpIcon = HelpOutline.
package resources

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.ui.graphics.vector.ImageVector

object HelpIcons {
    /** Icons.AutoMirrored.Outlined.HelpOutline. */
    @JvmStatic fun helpIcon(): ImageVector = Icons.AutoMirrored.Outlined.HelpOutline
}
