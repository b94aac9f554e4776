package app.subscription

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * The start-up migration's edit block (AppStartupCoroutine): encrypts tokens that an older version
 * stored in plain text. The body is the Java suspend lambda EncryptPlainTokens. (The compiler cannot see
 * that a Java SuspendLambda is a suspend function type; at run time a suspend (A) -> B is a
 * Function2 taking the continuation last, which the lambda is.)
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun EncryptPlainTokens(store: AuthSessionStore): suspend (MutablePreferences) -> Unit =
    EncryptPlainTokens(store, null) as suspend (MutablePreferences) -> Unit

/** The JVM facade of AuthDataStores.kt as AppStartupCoroutine names it. */
object AuthDataStores {
    /**
     * This delegates to the authSessionDataStore property, which saveSession also edits. The
     * migration therefore rewrites the same file the session store reads.
     */
    fun getAuthSessionDataStore2(context: Context): DataStore<Preferences> = context.authSessionDataStore
}
