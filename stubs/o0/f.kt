// Stand-in for androidx.compose.ui.graphics.vector.ImageVector under its short name.
@file:Suppress("ClassName")

package o0

/** ImageVector. */
typealias f = androidx.compose.ui.graphics.vector.ImageVector
