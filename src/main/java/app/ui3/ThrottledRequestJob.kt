/*
 * Runs block on one item while holding a permit from a shared Semaphore, which limits how many
 * blocks run at once, then reports the Long result through onResult.
 */
package app.ui3

import kotlinx.coroutines.sync.Semaphore

internal class ThrottledRequestJob(
    private val semaphore: Semaphore,
    private val onResult: ResultCallback,
    private val item: Any?,
    private val block: ProfileFilterCoroutine,
) {
    suspend operator fun invoke() {
        val semaphore = this.semaphore
        val block = this.block
        val item = this.item
        semaphore.acquire()
        val result =
            try {
                block(item) as Long?
            } finally {
                // The permit is released in finally, so it is freed even when block throws or the
                // cast fails; in that case onResult is skipped.
                semaphore.release()
            }
        // Non-positive results are reported as missing.
        onResult(item, if (result == null || result <= 0L) null else result)
    }
}
