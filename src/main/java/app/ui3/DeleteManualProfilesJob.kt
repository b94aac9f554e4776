package app.ui3

import java.util.concurrent.CancellationException
import app.ui.profileRepository
import com.dorrevo.vpnclient.R

/**
 * Deletes the hand-imported profile of each id one after another and reports a summary via
 * [MainViewModel.messageChannel].
 */
internal suspend fun deleteManualProfilesJob(profileIds: List<String>, viewModel: MainViewModel) {
    // With no non-blank ids, nothing is reported at all.
    val ids = profileIds.filter { !it.isBlank() }
    if (ids.isEmpty()) return

    val profileRepository = viewModel.appContainer.profileRepository()
    var deletedCount = 0
    var lastError: Throwable? = null

    for (id in ids) {
        try {
            if (profileRepository.deleteImportedProfile(id)) {
                deletedCount++
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            // One failing deletion does not stop the rest; only the last error is kept, and it is
            // shown only if nothing was deleted.
            lastError = e
        }
    }
    val error = lastError

    val msg = if (deletedCount == 0 && error != null) {
        error.message
            ?: viewModel.getFormattedString(R.string.profiles_deleted_failed)
    } else if (deletedCount == 0) {
        viewModel.getFormattedString(R.string.profiles_deleted_none)
    } else if (deletedCount == 1) {
        viewModel.getFormattedString(R.string.profiles_deleted_one)
    } else {
        viewModel.getFormattedString(R.string.profiles_deleted_many, deletedCount)
    }

    viewModel.messageChannel.emit(msg)
}
