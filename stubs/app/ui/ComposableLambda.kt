// Stand-in for androidx.compose.runtime.internal.ComposableLambdaImpl under an invented name:
// new(key, block, tracked) = ComposableLambdaKt.composableLambdaInstance(key, tracked, block), typed
// as the composable function type the caller passes it as.
package app.ui

import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
fun <T> ComposableLambda(key: Int, block: Any, tracked: Boolean): T =
    composableLambdaInstance(key, tracked, block) as T
