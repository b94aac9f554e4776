// Stand-in for the short-named members of kotlinx.coroutines.flow's StateFlowImpl / SharedFlowImpl that the
// compiled jobs call on MutableStateFlow / MutableSharedFlow (k = updateState, j = setValue, b = emit).
package g4

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** updateState(expect, update): with expect null the value is replaced unconditionally. */
fun <T> MutableStateFlow<T>.k(expect: T?, update: T): Boolean =
    if (expect == null) { value = update; true } else compareAndSet(expect, update)

fun <T> MutableStateFlow<T>.j(update: T) { value = update }

suspend fun <T> MutableSharedFlow<T>.b(value: T) = emit(value)
