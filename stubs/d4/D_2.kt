// Stand-in for d4.D_2 (kotlinx.coroutines JobKt): p(context) = context.job.
package d4

import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlin.coroutines.CoroutineContext

object D_2 {
    @JvmStatic
    fun p(context: CoroutineContext): Job = context.job
}
