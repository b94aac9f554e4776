/*
 * Checks AuthSessionStore over the authSessionDataStore preferences. saveSession writes tokens
 * whose raw stored values start with SessionCipher.PREFIX and no longer contain the clear refresh
 * token, while sessionFlow decrypts them back to an equal AuthSession. The second test writes
 * clear tokens directly. It then passes EncryptPlainTokens(store) and the store's second DataStore
 * handle to the startup step twice, and shows that the first run encrypts the tokens and the
 * second leaves the stored preferences unchanged.
 */
package app.subscription

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.billing.AuthSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The tokens are stored encrypted and read back in clear; clearing leaves no session.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthSessionStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedSessionReadsBackDecryptedAndClears() = runBlocking {
        val store = AuthSessionStore(context)
        val session = AuthSession("access-1", "refresh-1", "Bearer", 1_000L, 2_000L)

        store.saveSession(session)
        val raw = context.authSessionDataStore.data.first()
        // The raw access token is checked by its prefix and the raw refresh token by the absence
        // of its clear text.
        assertTrue(raw[store.accessTokenKey]!!.startsWith(SessionCipher.PREFIX))
        assertFalse(raw[store.refreshTokenKey]!!.contains("refresh-1"))
        // Reading through sessionFlow gives back a session equal to the one saved, with every
        // field the same.
        assertEquals(session, store.sessionFlow.first())

        store.clearSession()
        // After clearing, session emits null while sessionFlow still emits a value, but one
        // without credentials.
        assertNull(store.session.first())
        assertFalse(store.sessionFlow.first().hasCredentials)
    }

    @Test
    fun startupMigrationEncryptsPlainTokensOnce() = runBlocking {
        val store = AuthSessionStore(context)
        // The tokens are written straight into the preferences in clear, the state that the
        // migration expects to find.
        context.authSessionDataStore.edit {
            it[store.accessTokenKey] = "plain-access"
            it[store.refreshTokenKey] = "plain-refresh"
        }

        // As AppStartupCoroutine runs it.
        p2.e_2.f(AuthDataStores.getAuthSessionDataStore2(store.appContext), EncryptPlainTokens(store))
        val migrated = context.authSessionDataStore.data.first()
        // The stored access token now has the cipher prefix, yet sessionFlow still yields the
        // original clear refresh token.
        assertTrue(migrated[store.accessTokenKey]!!.startsWith(SessionCipher.PREFIX))
        assertEquals("plain-refresh", store.sessionFlow.first().refreshToken)

        p2.e_2.f(AuthDataStores.getAuthSessionDataStore2(store.appContext), EncryptPlainTokens(store))
        // Equality of the whole Preferences shows the second run changed nothing, so
        // already-encrypted tokens are not encrypted again.
        assertEquals(migrated, context.authSessionDataStore.data.first())
        assertEquals("plain-access", store.sessionFlow.first().accessToken)
    }
}
