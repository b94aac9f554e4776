/*
 * Signs the user out. It raises the auth-loading flag and calls the remote logout. It then clears
 * the local session, the pending-connect and current-profile values, and cancels the profile job.
 * Last, it posts the logged-out message and lowers the flag.
 */
package app.ui3

import com.dorrevo.vpnclient.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.ui.authSessionStore
import app.ui.mobileApi

class LogoutJob(

	val owner: MainViewModel

) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(it: CoroutineScope) {
		owner.authLoadingFlow.value = true
		val result = try {
			Result.success(owner.appContainer.mobileApi().logout())
		} catch (throwable: Throwable) {
			// Cancellation is rethrown so the coroutine still stops; any other error is held in
			// the Result instead.
			if (throwable is CancellationException) {
				throw throwable
			} else {
				Result.failure(throwable)
			}
		}
		// The local session is cleared whether or not the remote call failed
		result.exceptionOrNull()
		owner.appContainer.authSessionStore().clearSession()
		owner.pendingConnectFlow.value = null
		owner.currentProfileFlow.value = null
		owner.profileJob?.cancel(null)
		owner.profileJob = null
		owner.messageChannel.emit(owner.getFormattedString(emptyArray(), R.string.auth_logged_out))
		owner.authLoadingFlow.value = false


		return Unit
	}

}
