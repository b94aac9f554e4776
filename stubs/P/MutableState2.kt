// Stand-in for P.MutableState2: androidx.compose.runtime.MutableState under an invented name.
package P

typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
