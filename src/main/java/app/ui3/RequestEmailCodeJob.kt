package app.ui3

import com.dorrevo.vpnclient.R
import java.util.concurrent.CancellationException
import app.ui.api

suspend fun requestEmailCodeJob(viewModel: MainViewModel, email: String) {
    // The flag is true for the length of the request.
    viewModel.deepLinkState.value = true
    // Cancellation is rethrown; any other failure is reported below.
    val result = try {
        viewModel.appContainer.api.requestEmailCode(email)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (result.isSuccess) {
        // On success the email is recorded and the current time is stored before the success
        // message is sent.
        viewModel.pendingAuthEmailFlow.value = email
        viewModel.authCodeRequestedAtFlow.value = System.currentTimeMillis()
        // An empty argument array formats the message with no arguments.
        viewModel.errorReporter.emit(viewModel.getFormattedString(emptyArray(), R.string.auth_code_sent))
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        viewModel.errorReporter.emit(viewModel.getErrorMessage(error))
    }
    // The flag is cleared after both outcomes, but an uncaught cancellation leaves it true.
    viewModel.deepLinkState.value = false
}
