// Stand-in for androidx.compose.ui.focus.FocusManager under its minified name.
@file:Suppress("ClassName")

package g0

typealias g_2 = androidx.compose.ui.focus.FocusManager
