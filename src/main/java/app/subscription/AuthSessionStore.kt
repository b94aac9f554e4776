package app.subscription

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AuthSessionStore(private val appContext: Context) {
    private val backend = SessionCipher()

    private val accessTokenKey = stringPreferencesKey("access_token")
    private val refreshTokenKey = stringPreferencesKey("refresh_token")
    private val tokenTypeKey = stringPreferencesKey("token_type")
    private val accessExpiresKey = longPreferencesKey("access_expires_at")
    private val refreshExpiresKey = longPreferencesKey("refresh_expires_at")

    val session: Flow<AuthSession?> = appContext.authSessionDataStore.data
        .map { prefs ->
            val accessToken = prefs[accessTokenKey] ?: return@map null
            AuthSession(
                accessToken = accessToken,
                refreshToken = prefs[refreshTokenKey],
                tokenType = prefs[tokenTypeKey],
                accessExpiresAt = prefs[accessExpiresKey],
                refreshExpiresAt = prefs[refreshExpiresKey],
            )
        }
        .flowOn(Dispatchers.IO)

    suspend fun clearSession() {
        // All five keys are removed in one edit, so collectors never observe a half-cleared
        // session.
        appContext.authSessionDataStore.edit { prefs ->
            prefs.remove(accessTokenKey)
            prefs.remove(refreshTokenKey)
            prefs.remove(tokenTypeKey)
            prefs.remove(accessExpiresKey)
            prefs.remove(refreshExpiresKey)
        }
    }
}
