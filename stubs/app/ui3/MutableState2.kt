// Stand-in for app.ui3.MutableState2, an invented name for androidx.compose.runtime.MutableState (Compose).
package app.ui3

typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
