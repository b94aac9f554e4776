/*
 * Runs as a coroutine body that polls the repository for one payment, identified by the query
 * string, and reports each outcome as a formatted message on the view model's channel. The view
 * model's dialog flag is raised on entry. The loop ends on timeout, on a not-found error, or when
 * the status falls in the success or failure sets. Waits between polls come from getNextDelay and
 * are clipped by delayUntil so they stay within timeoutMs counted from startTime. The finally
 * block resets the shared connection state in the view model.
 */
package app.ui3

import android.os.SystemClock
import app.subscription.SubscriptionException
import app.subscription.fetchPayment
import app.ui.repository
import app.model.failureStatuses
import app.model.normalizeStatus
import app.model.successStatuses
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Polls the payment status until it settles, the timeout runs out or the payment is not found.
class RetryCoroutine(
    private val viewModel: ProfileViewModel,
    private val forceRetry: Boolean,
    private val startTime: Long,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val timeoutMs: Long,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var errorHandled = false

        try {
            viewModel.showDialogFlow.value = true
            if (!forceRetry) {
                // Unless forced, the first fetch comes only after one interval, so a just-started
                // payment is not queried at once.
                delayUntil(timeoutMs, startTime, getNextDelay())
            }

            while (true) {
                // Despite its name this is the time left: with timeoutMs 120000 and 130000 ms
                // passed it is -10000, so the timeout message is emitted and the data refreshed.
                val elapsed = timeoutMs - (SystemClock.elapsedRealtime() - startTime)
                if (elapsed <= 0L) {
                    viewModel.channel.emit(viewModel.getFormattedString(arrayOf(), 2131689781))
                    viewModel.refreshData()
                    return
                }

                val appContainer = viewModel.appContainer
                val repository = appContainer.repository
                val result = try {
                    Result.success(repository.fetchPayment(query))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }

                if (result.isFailure) {
                    val thrown = result.exceptionOrNull()
                    val code = (thrown as? SubscriptionException)?.code
                    if (code == "NOT_FOUND") {
                        viewModel.channel.emit(viewModel.getFormattedString(arrayOf(), 2131689779))
                        break
                    } else if (code == "RATE_LIMITED") {
                        // A rate limit waits 75 s, or whatever less remains, and leaves
                        // errorHandled as it was.
                        delayUntil(timeoutMs, startTime, 75000L)
                        continue
                    } else {
                        // The generic error is shown only once until a successful response arrives
                        if (!errorHandled) {
                            val msg = thrown?.let { viewModel.getErrorMessage(it) }
                                ?: viewModel.getFormattedString(arrayOf(), 2131689558)
                            viewModel.channel.emit(msg)
                            errorHandled = true
                        }
                        delayUntil(timeoutMs, startTime, getNextDelay())
                        continue
                    }
                } else {
                    val p2 = result.getOrThrow()
                    val status = p2.localStatus
                    if (successStatuses.contains(normalizeStatus(status))) {
                        viewModel.channel.emit(viewModel.getFormattedString(arrayOf(), 2131689780))
                        viewModel.pendingPayment.value = null
                        viewModel.refreshData(true)
                        return
                    }
                    val status2 = p2.localStatus
                    if (failureStatuses.contains(normalizeStatus(status2))) {
                        viewModel.channel.emit(viewModel.getFormattedString(arrayOf(), 2131689779))
                        break
                    }
                    // A successful but unsettled reply allows the one-time error message to be
                    // shown again.
                    errorHandled = false
                    delayUntil(timeoutMs, startTime, getNextDelay())
                }
            }

            // Reached only through break, that is on not-found or a failure status; success and
            // timeout return before this point.
            viewModel.pendingPayment.value = null
            viewModel.refreshData()
        } finally {
            val profileJob = viewModel.profileJob
            // Only the coroutine still registered as profileJob, or any coroutine when none is
            // registered, clears the shared state, so an older run ending does not reset a newer
            // one.
            if (profileJob == null || profileJob == jobRef.element) {
                viewModel.showDialogFlow.value = false
                viewModel.connectedProfileId = null
                viewModel.profileJob = null
                viewModel.connectStartTime = 0L
            }
        }
    }

    private fun getNextDelay(): Long {
        // Polls every 10 s during the first 40 s after startTime, then every 65 s.
        return if (SystemClock.elapsedRealtime() - startTime < 40000L) 10000L else 65000L
    }

    // Waits for the given offset, but never past the overall timeout
    suspend fun delayUntil(timeoutMs: Long, startTime: Long, targetOffsetMs: Long) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        val remaining = timeoutMs - elapsed
        // Example: with timeoutMs 120000, 100000 ms elapsed and a target of 65000, remaining is
        // 20000 and the wait is 20000 ms; once past the timeout, remaining is negative and the
        // wait is 0.
        val delayMs = targetOffsetMs.coerceAtMost(remaining).coerceAtLeast(0L)
        delay(delayMs)
    }
}
