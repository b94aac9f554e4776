package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

/** The open group card's chevron. */
val ExpandedIcon: ImageVector get() = Icons.Outlined.KeyboardArrowDown
