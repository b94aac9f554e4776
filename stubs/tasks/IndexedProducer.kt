// Stand-in for a lambda group of producers; only kind 15, ObserveFlowJob's snapshot read (the observed
// state's current value).
package tasks

import androidx.compose.runtime.State

@Suppress("UNUSED_PARAMETER")
class IndexedProducer(kind: Int, val source: State<*>) : () -> Any? {
    override fun invoke(): Any? = source.value
}
