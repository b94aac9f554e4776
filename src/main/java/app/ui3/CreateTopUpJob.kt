/*
 * Runs one top-up request for the given amount through the connection policy's withValidToken
 * wrapper. A successful result goes to handleProfileResult. A failure becomes an error message on
 * messageChannel, followed by a call to showDialogFlow.k with false.
 */
package app.ui3

import app.subscription.CreateTopUpSuspend
import java.util.concurrent.CancellationException
import g4.k

internal class CreateTopUpJob(
    private val viewModel: MainViewModel,
    private val amount: Int,
) {
    suspend operator fun invoke() {
        viewModel.showDialogFlow.k(null, true)
        val result =
            runCatching {
                val policy = viewModel.appContainer.getConnectionPolicy()
                policy.withValidToken(
                    CreateTopUpSuspend(policy, amount, null)
                )
            }.onFailure { if (it is CancellationException) throw it }
        result.onSuccess { plansData ->
            viewModel.handleProfileResult(plansData)
        }
        result.onFailure { throwable ->
            val message = viewModel.getErrorMessage(throwable)
            viewModel.messageChannel.emit(message)
            viewModel.showDialogFlow.k(null, false)
        }
    }
}
