// Stand-in for androidx.compose.runtime.internal.ComposableLambdaImpl under its short name: a composable lambda
// built by the runtime's composableLambdaInstance (key, tracked, block), with the callers' argument order. A block
// that is itself a composable lambda (a Kotlin one the callers wrap) is handed on as it is.
@file:Suppress("ClassName")

package X

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class b_2(key: Int, block: Any, tracked: Boolean) :
    ComposableLambda by (block as? ComposableLambda ?: composableLambdaInstance(key, tracked, block))
