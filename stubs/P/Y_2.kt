// Stand-in for P.Y_2: androidx.compose.runtime.MutableState under its minified name (used without type arguments).
@file:Suppress("ClassName")

package P

typealias Y_2 = androidx.compose.runtime.MutableState<Any?>
