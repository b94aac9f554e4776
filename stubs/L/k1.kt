// Stand-in for L.k1: androidx.compose.material3.SnackbarHostState under its minified name.
package L

typealias k1 = androidx.compose.material3.SnackbarHostState
