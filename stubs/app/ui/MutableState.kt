// Stand-ins for androidx.compose.runtime.MutableState under invented names, without a type argument
// (the callers cast to them bare).
package app.ui

typealias MutableState = androidx.compose.runtime.MutableState<Any?>

typealias MutableState2 = androidx.compose.runtime.MutableState<Any?>
