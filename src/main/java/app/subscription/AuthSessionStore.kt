/*
 * Exposes the persisted login session as a flow and erases it. The tokens are kept in the shared
 * auth_session DataStore under five keys. Both tokens are decrypted on read with
 * SessionCipher.decrypt. A stored access token is the only thing that makes a session exist, so
 * clearing the keys makes every collector of session receive null.
 */
package app.subscription

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.billing.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AuthSessionStore(val appContext: Context) {
    private val backend = SessionCipher(appContext)

    @JvmField val accessTokenKey = stringPreferencesKey("access_token")
    @JvmField val refreshTokenKey = stringPreferencesKey("refresh_token")
    @JvmField val tokenTypeKey = stringPreferencesKey("token_type")
    @JvmField val accessExpiresKey = longPreferencesKey("access_expires_at")
    @JvmField val refreshExpiresKey = longPreferencesKey("refresh_expires_at")

    /**
     * A missing access token yields null. A missing refresh token becomes an empty string, a
     * missing token type becomes "Bearer", and missing expiry times become 0.
     */
    val session: Flow<AuthSession?> = appContext.authSessionDataStore.data
        .map { prefs ->
            val accessToken = prefs[accessTokenKey] ?: return@map null
            AuthSession(
                accessToken = SessionCipher.decrypt(accessToken),
                refreshToken = prefs[refreshTokenKey]?.let(SessionCipher::decrypt).orEmpty(),
                tokenType = prefs[tokenTypeKey] ?: "Bearer",
                accessExpiresAt = prefs[accessExpiresKey] ?: 0L,
                refreshExpiresAt = prefs[refreshExpiresKey] ?: 0L,
            )
        }
        .flowOn(Dispatchers.IO)

    suspend fun clearSession() {
        // Removes all five keys in one edit transaction, so collectors never see a session that
        // has been only partly cleared.
        appContext.authSessionDataStore.edit { prefs ->
            prefs.remove(accessTokenKey)
            prefs.remove(refreshTokenKey)
            prefs.remove(tokenTypeKey)
            prefs.remove(accessExpiresKey)
            prefs.remove(refreshExpiresKey)
        }
    }
}
