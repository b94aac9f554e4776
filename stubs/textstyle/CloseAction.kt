// Stand-in for androidx.compose.ui.text.style.TextDecoration.
package textstyle

typealias CloseAction = androidx.compose.ui.text.style.TextDecoration
