package app.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.net.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A settings store over one Preferences DataStore file: [data] (also called [settings]) is every
 * snapshot of the file turned into a typed value by [read], and [update] (also called [edit])
 * applies one block of writes as a single DataStore transaction.
 *
 * The Java subclasses extend it as `settings.SettingsAction`.
 */
open class PreferencesStore<T>(
    val client: ApiClient,
    private val read: (Preferences) -> T,
) {
    /**
     * This emits again on every change to the file. read runs once per snapshot, so it should stay
     * free of side effects.
     */
    val data: Flow<T> = client.dataStore.data.map { prefs -> read(prefs) }

    val settings: Flow<T> get() = data

    suspend fun update(block: (MutablePreferences) -> Unit) {
        // DataStore commits all writes in block together; if block throws, the file is left
        // unchanged.
        client.dataStore.edit { prefs -> block(prefs) }
    }

    suspend fun edit(block: (MutablePreferences) -> Unit) = update(block)

    /**
     * [update] for Java callers that pass their continuation first:
     * returns COROUTINE_SUSPENDED or the finished result, and resumes [continuation] later in the
     * first case.
     */
    fun update(continuation: Continuation<Any?>, block: (MutablePreferences) -> Unit): Any? {
        // The suspend update is wrapped so it runs in the caller's continuation. It starts on the
        // current thread without dispatching.
        val action: suspend () -> Any? = { update(block) }
        return action.startCoroutineUninterceptedOrReturn(continuation)
    }
}
