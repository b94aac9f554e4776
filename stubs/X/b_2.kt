// Stand-in for androidx.compose.runtime.internal.ComposableLambdaImpl under its minified name: a composable lambda
// built by the runtime's composableLambdaInstance (key, tracked, block), with the decompiled argument order.
@file:Suppress("ClassName")

package X

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class b_2(key: Int, block: Any, tracked: Boolean) :
    ComposableLambda by composableLambdaInstance(key, tracked, block)

