/*
 * Runs a subscription import for the given key and turns each result kind into a user-facing
 * outcome. A successful import is published as an ImportResult in the view model's importResult
 * state. Every other result is formatted into a text and emitted on messageChannel.
 */
package app.ui3

import app.subscription2.SubscriptionErrorCode
import app.subscription2.SubscriptionFailed
import app.subscription2.SubscriptionImported
import app.subscription2.SubscriptionInvalid
import app.subscription2.SubscriptionNone
import kotlinx.coroutines.CoroutineScope
import com.dorrevo.vpnclient.R

internal class ResultMessageTask(
    private val repo: MainViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each branch formats its own text, so adding a result type needs its own case here.
        when (val result = repo.repositories.importSubscription(key)) {
            SubscriptionNone -> {
                repo.messageChannel.emit(
                    repo.getFormattedString(arrayOf(), R.string.urlEmpty_msg),
                )
            }
            is SubscriptionImported -> {
                // The same count fills either string, e.g. 5 configs give the 'updated' text when
                // existing entries were replaced and the 'imported' text otherwise.
                val resId = if (result.updatedExisting) {
                    R.string.subConfigsUpdated_status
                } else {
                    R.string.subConfigsImported_status
                }
                // The result goes to its dialog (ImportResultDialog) with the count.
                repo.importResult.value = ImportResult(
                    repo.getFormattedString(arrayOf(result.importedCount), resId),
                    result.importedCount,
                )
            }
            is SubscriptionFailed -> {
                // The invalid-URL text is used only when the error carries no message of its own.
                val msg = result.error.message
                    ?: repo.getFormattedString(arrayOf(), R.string.invalidSubUrl_msg)
                repo.messageChannel.emit(msg)
            }
            SubscriptionInvalid -> {
                repo.messageChannel.emit(
                    repo.getFormattedString(arrayOf(), R.string.urlNotReachable_msg),
                )
            }
            is SubscriptionErrorCode -> {
                // The failure code is the only format argument.
                repo.messageChannel.emit(
                    repo.getFormattedString(arrayOf(result.code), R.string.subUpdateFailed_status),
                )
            }
        }
    }
}
