package app.subscription

import androidx.datastore.preferences.core.edit
import app.billing.AuthSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** MobileApiRepository's name for the session store. */
typealias AuthSessionRepository = AuthSessionStore

/** The stored session, or an empty [AuthSession] (no credentials) when none is stored. */
val AuthSessionStore.sessionFlow: Flow<AuthSession>
    get() = session.map { it ?: AuthSession() }

/** HasCredentialsCoroutine's name for [sessionFlow]. */
val AuthSessionStore.authSession: Flow<AuthSession>
    get() = sessionFlow

/**
 * Stores [session] in one edit, both tokens encrypted with [SessionCipher], so collectors never
 * see a token of one session next to the expiry of another.
 */
suspend fun AuthSessionStore.saveSession(session: AuthSession) {
    // All five keys are written in one edit. Separate edits would let collectors see a mix of two
    // sessions.
    appContext.authSessionDataStore.edit { prefs ->
        prefs[accessTokenKey] = SessionCipher.encrypt(session.accessToken)
        // EncryptPlainTokens treats values starting with SessionCipher.PREFIX as already
        // encrypted, so encrypt's output has to keep that prefix.
        prefs[refreshTokenKey] = SessionCipher.encrypt(session.refreshToken)
        // The token type is stored in plain text; authorization() joins it with the access token.
        prefs[tokenTypeKey] = session.tokenType
        prefs[accessExpiresKey] = session.accessExpiresAt
        prefs[refreshExpiresKey] = session.refreshExpiresAt
    }
}
