package app.artwork

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon on the gradient background (GradientBackground): the VPN shield. */
val BackgroundIcon: ImageVector get() = Icons.Outlined.Shield
