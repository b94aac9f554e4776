package app.ui3

import app.subscription.getSubscription
import app.ui.apiClient
import app.ui.analyticsIdentityHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the subscription through the API and publishes it. On request it is also saved, and a
 * pending payment's transaction is connected. A failure is sent as a message.
 *
 * Signature: `suspend (CoroutineScope) -> Unit`
 */
internal class LoadJob(private val viewModel: MainViewModel,
        private val save: Boolean,
        private val withPayment: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authLoadingFlow.value = true
        val result = try {
            val api = viewModel.appContainer.apiClient()
            Result.success(api.getSubscription())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val account = result.getOrNull()
        if (account != null) {
            viewModel.pendingConnectFlow.value = account
            // The search query is set to the loaded account's user id.
            viewModel.appContainer.analyticsIdentityHolder.setIdentity(account.user.id)
            if (save) viewModel.handleSubscriptionResult(account)
            if (withPayment) {
                // Nothing connects if there is no pending payment, or if its transaction id is
                // missing or blank.
                account.pendingPayment?.transactionId?.takeIf { it.isNotBlank() }?.let {
                    viewModel.connectToProfile(it, false)
                }
            }
        } else {
            val error = result.exceptionOrNull()
            // Only failures reach this point, and their message is sent through the view model's
            // channel.
            if (error != null) viewModel.messageChannel.emit(viewModel.getErrorMessage(error))
        }
        viewModel.authLoadingFlow.value = false
    }
}
