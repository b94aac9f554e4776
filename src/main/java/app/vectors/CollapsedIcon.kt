package app.vectors

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The closed group card's chevron. */
val CollapsedIcon: ImageVector get() = Icons.AutoMirrored.Outlined.KeyboardArrowRight
