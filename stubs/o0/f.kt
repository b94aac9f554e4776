// Stand-in for androidx.compose.ui.graphics.vector.ImageVector under its minified name.
@file:Suppress("ClassName")

package o0

/** ImageVector. */
typealias f = androidx.compose.ui.graphics.vector.ImageVector
