/*
 * Refreshes one subscription by key and reports the outcome through errorReporter. On success it
 * reports a message with the count; on failure it reports the exception message, or a fallback
 * string when the message is null. The finally step removes the key from viewModel.state whether
 * the refresh succeeds, fails or throws.
 */
package app.ui3

import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.ui.subscriptionManager

class ResultMessageCollector(
    private val viewModel: MainViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = viewModel.appContainer.subscriptionManager.refreshSubscription(key)
            result.onSuccess { count ->
                viewModel.errorReporter.emit(
                    viewModel.getFormattedString(R.string.subscription_refresh_success, count)
                )
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                val message = error.message
                    ?: viewModel.getFormattedString(R.string.subscription_refresh_failed)
                viewModel.errorReporter.emit(message)
            }
        } finally {
            viewModel.state.update { it - key }
        }
    }
}
