// Stand-in for H3.i: kotlin.coroutines.CoroutineContext under its minified name.
package H3

typealias i = kotlin.coroutines.CoroutineContext
