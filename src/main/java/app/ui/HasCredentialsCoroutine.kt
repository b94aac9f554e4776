/*
 * Suspends until the auth session flow emits once, then returns that first value's hasCredentials
 * flag.
 */
package app.ui

import app.subscription.authSession
import kotlinx.coroutines.flow.first

class HasCredentialsCoroutine(
    private val service: ServiceContainer,
) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        return service.getAuthSessionStore().authSession.first().hasCredentials
    }
}
