package app.ui3

import java.util.concurrent.CancellationException
import app.ui.profileRepository
import com.dorrevo.vpnclient.R

/**
 * Validates a list of names one after another and reports a summary via [MainViewModel.messageChannel].
 */
internal suspend fun validateBulkNames(names: List<String>, context: MainViewModel) {
    // With no non-blank names, nothing is reported at all.
    val filteredNames = names.filter { !it.isBlank() }
    if (filteredNames.isEmpty()) return

    val profileRepository = context.appContainer.profileRepository()
    var successCount = 0
    var lastError: Throwable? = null

    for (name in filteredNames) {
        try {
            if (profileRepository.hasMatch(name)) {
                successCount++
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            // One failing name does not stop the rest; only the last error is kept, and it is
            // shown only if no name matched.
            lastError = e
        }
    }
    val finalErrorMsg = lastError

    val msg = if (successCount == 0 && finalErrorMsg != null) {
        finalErrorMsg.message
            ?: context.getFormattedString(R.string.zzzzz_validate_nothing_error)
    } else if (successCount == 0) {
        context.getFormattedString(R.string.zzzzz_validate_nothing)
    } else if (successCount == 1) {
        context.getFormattedString(R.string.zzzzz_validate_one)
    } else {
        context.getFormattedString(R.string.zzzzz_validate_some, successCount)
    }

    context.messageChannel.emit(msg)
}
