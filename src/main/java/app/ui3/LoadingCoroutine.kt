package app.ui3

import java.util.concurrent.CancellationException
import app.ui.api

suspend fun loadingCoroutine(host: MainViewModel, route: String) {
    host.deepLinkState.value = true
    // Cancellation is rethrown; any other failure is reported below.
    val result = try {
        host.appContainer.api.requestEmailCode(route)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    if (result.isSuccess) {
        // On success the route is recorded and the current time is stored before the success
        // message is sent.
        host.errorMessageFlow.value = route
        host.elapsedTimeFlow.value = System.currentTimeMillis()
        host.errorReporter.emit(host.getFormattedString(emptyArray(), 2131689552))
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        host.errorReporter.emit(host.getErrorMessage(error))
    }
    // The flag is cleared after both outcomes, but an uncaught cancellation leaves it true.
    host.deepLinkState.value = false
}
