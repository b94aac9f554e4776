package app.ui3

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CodeApplyTask(
    private val repo: ProfileViewModel,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Blank codes are ignored, and so is a code equal to the current status message, so
        // nothing is applied twice.
        if (code.isBlank() || code == repo.statusMessageFlow.value) {
            return
        }

        runCatching {
            repo.appContainer.codeRepository().applyCode(code)
        }.onSuccess {
            repo.messageChannel.emit(repo.getFormattedString(arrayOf(), Res.string.loggedIn_status))
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Falls back to the generic failure text when the exception carries no message.
            val msg = error.message ?: repo.getFormattedString(arrayOf(), Res.string.loginFailed_status)
            repo.messageChannel.emit(msg)
        }
    }
}
