/*
 * Verifies an emailed sign-in code. On success it updates the view model's auth flows with the
 * returned account, sets the analytics identity, shows a signed-in message and passes the account
 * to handleSubscriptionResult. A failure emits an error message instead. authLoadingFlow.k gets
 * true first and false last on both paths.
 */
package app.ui3

import java.util.concurrent.CancellationException
import app.ui.analyticsIdentityHolder
import app.ui.statusMonitor
import com.dorrevo.vpnclient.R
import g4.j
import g4.k

internal class VerifyEmailCodeJob(
    private val viewModel: MainViewModel,
    private val email: String,
    private val code: String,
) {
    suspend operator fun invoke() {
        viewModel.authLoadingFlow.k(null, true)
        val result =
            runCatching {
                viewModel.appContainer.getConnectionPolicy().verifyEmailCode(email, code)
            }.onFailure { if (it is CancellationException) throw it }

        result.getOrNull()?.let { account ->
            viewModel.pendingAuthEmailFlow.j(null)
            viewModel.authCodeRequestedAtFlow.k(null, 0L)
            viewModel.pendingConnectFlow.j(account)
            viewModel.appContainer.analyticsIdentityHolder.setIdentity(account.user.id)
            val analytics = viewModel.appContainer.statusMonitor
            val recordLogin = RecordServiceState(analytics, null)
            // The login record is handed to d4.D_2.x with the status monitor's own scope, not this
            // job's.
            d4.D_2.x(analytics.scope, null, null, recordLogin, 3)
            val message = viewModel.getFormattedString(emptyArray(), R.string.signed_in)
            viewModel.messageChannel.emit(message)
            viewModel.handleSubscriptionResult(account)

            // A missing or blank transaction id skips connectToProfile; a non-blank one is passed
            // on with false.
            account.pendingPayment?.transactionId?.takeUnless { it.isBlank() }?.let { transactionId ->
                viewModel.connectToProfile(transactionId, false)
            }
        }

        result.exceptionOrNull()?.let { throwable ->
            val message = viewModel.getErrorMessage(throwable)
            viewModel.messageChannel.emit(message)
        }

        viewModel.authLoadingFlow.k(null, false)
    }
}
