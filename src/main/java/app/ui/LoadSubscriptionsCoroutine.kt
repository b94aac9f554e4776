/*
 * Suspends for the first value of the subscription manager's subscriptions flow and returns it.
 */
package app.ui

import app.subscription.subscriptionsFlow
import kotlinx.coroutines.flow.first

class LoadSubscriptionsCoroutine(
    private val service: ServiceContainer,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return service.getSubscriptionManager().subscriptionsFlow.first()
    }
}
