// Stand-in for androidx.compose.runtime.State, as the shader state StyledTextPaint keeps.
package state

typealias AppInfoContinuation = androidx.compose.runtime.State<Any?>
