package app.ui3

import java.util.ArrayList
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

/**
 * Processes [items] with at most 12 at a time. Each resolved value is delivered
 * via [onItem] as soon as it arrives, so the caller can update the state
 * progressively rather than waiting for the whole batch to finish.
 */
internal class ParallelItemsJob(
    private val items: ArrayList<Any?>,
    private val onItem: ResultCallback,
    private val block: ProfileFilterCoroutine,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val items = items
        val onItem = onItem
        val block = block
        // Concurrency is capped at 12 and never exceeds the list size; 3 items give 3 permits, 30
        // items give 12.
        val size = if (items.isNotEmpty()) min(items.size, 12) else 0
        // An empty list returns before any Semaphore is made, since Semaphore rejects zero
        // permits.
        if (size == 0) return
        val requestThrottle = Semaphore(size)
        // All items are launched at once, and the semaphore limits how many run block at the same
        // time.
        items
            .map { scope.async { ThrottledRequestJob(requestThrottle, onItem, it, block)() } }
            .awaitAll()
    }
}
