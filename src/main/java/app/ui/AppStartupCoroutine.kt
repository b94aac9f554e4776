/*
 * Startup coroutine that looks up the auth session store in the application's container and passes
 * p2.e_2.f the data store from getAuthSessionDataStore2 and an EncryptPlainTokens over that store.
 */
package app.ui

import app.subscription.AuthDataStores
import app.subscription.EncryptPlainTokens
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.CoroutineScope

class AppStartupCoroutine(
    private val application: VpnClientApplication,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching swallows any exception, including a failed container cast, so nothing
        // escapes to the caller.
        runCatching {
            val authSessionStore = (application.appContainer.value as ServiceContainer).getAuthSessionStore()
            p2.e_2.f(AuthDataStores.getAuthSessionDataStore2(authSessionStore.appContext), EncryptPlainTokens(authSessionStore))
        }
    }
}
