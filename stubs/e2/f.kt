// Stand-in for e2.f, a merged class; only its Icons getters (E, D).
@file:Suppress("ClassName")

package e2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.ui.graphics.vector.ImageVector

object f {
    /** Icons.Outlined.QrCodeScanner. */
    @JvmStatic fun E(): ImageVector = Icons.Outlined.QrCodeScanner

    /** Icons.Filled.KeyboardArrowDown. */
    @JvmStatic fun D(): ImageVector = Icons.Filled.KeyboardArrowDown
}
