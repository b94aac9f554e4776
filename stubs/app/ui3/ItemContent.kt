// Stand-in for app.ui3.ItemContent, an invented name for kotlin.jvm.functions.Function3 as a composable row slot (@Composable RowScope.() -> Unit).
package app.ui3

typealias ItemContent = @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit
