/*
 * Sends a payment-creation request for the given key and query through withValidToken, then hands
 * a success to handleProfileResult. On failure it passes the error message to messageChannel.b and
 * calls showDialogFlow.k with false.
 */
package app.ui3

import app.subscription.CreatePaymentSuspend
import java.util.concurrent.CancellationException
import g4.b
import g4.k

internal class SearchRequestJob(
    private val viewModel: MainViewModel,
    private val key: String,
    private val query: String,
) {
    suspend operator fun invoke() {
        viewModel.showDialogFlow.k(null, true)
        val result =
            runCatching {
                val sslContextHolder = viewModel.appContainer.getConnectionPolicy()
                // Trimming then blank-checking means "  " is sent as null while " abc " is sent as
                // "abc".
                val query = query.trim().takeUnless { it.isBlank() }
                sslContextHolder.withValidToken(
                    CreatePaymentSuspend(sslContextHolder, key, query, null)
                )
            }.onFailure { if (it is CancellationException) throw it }
        result.onSuccess { plansData ->
            viewModel.handleProfileResult(plansData)
        }
        result.onFailure { throwable ->
            val message = viewModel.getErrorMessage(throwable)
            viewModel.messageChannel.b(message)
            viewModel.showDialogFlow.k(null, false)
        }
    }
}
