/*
 * Fetches app info through the owner's mobile API, stores it in the owner's state, then passes the
 * result to the update prompter. If there is no update, the prompter gets null with a zero
 * last-prompt time. Otherwise it gets the update, the last prompt time from preferences and a save
 * action. Any other failure leaves the owner's state unchanged.
 */
package app.ui3

import app.billing.MobileAppInfo
import app.ui.mobileApi
import kotlinx.coroutines.CancellationException

internal class UpdatePromptJob(
    private val owner: MainViewModel,
) {
    suspend operator fun invoke() {
        val result: Result<MobileAppInfo> = try {
            val api = owner.services.mobileApi()
            val request = owner.updatePrompter.requestFor(null)
            Result.success(api.fetchAppInfo(request))
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
        result.onSuccess { info ->
            owner.appInfoState.value = info
            val update = info.update
            if (update == null) {
                val now = System.currentTimeMillis()
                owner.updatePrompter.handle(null, 0L, now) { Unit }
            } else {
                val prefs = owner.context.getSharedPreferences("app_update", 0)
                val now = System.currentTimeMillis()
                val lastPromptAt = prefs.getLong("last_prompt_at", 0L)
                val event = SavePromptTimeAction(prefs, now)
                owner.updatePrompter.handle(update, lastPromptAt, now, event)
            }
        }
    }
}
