// Stand-in for d4.D_2 (kotlinx.coroutines JobKt and BuildersKt): p(context) = context.job;
// x(scope, context, start, block, mask) = launch (a null context or start is the default one).
package d4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object D_2 {
    @JvmStatic
    fun p(context: CoroutineContext): Job = context.job

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun x(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
