/*
 * Suspend task that, once invoked, writes one boolean into the preferences store held by the view
 * model's app container.
 */
package app.ui3

import app.subscription.PreferenceBooleanSetter
import kotlinx.coroutines.CoroutineScope
import app.ui.preferencesStore

/** Hands [enabled] to the settings preferences store through a [PreferenceBooleanSetter]. */
class SaveAdsBlockJob(
    private val settings: MainViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val store = settings.appContainer.preferencesStore()
        // The boolean setter's slot 8 receives the flag inside a single store edit.
        store.edit(
            PreferenceBooleanSetter(8, enabled)
        )
    }
}
