/*
 * Forwards each message from a string flow to a snackbar host.
 */
package app.ui3

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class SubscriptionRefresher(
    private val sender: Flow<String>,
    private val request: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    // Shows every emitted message in the snackbar host.
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed, so queued messages appear one at
        // a time. This call returns only when the flow completes.
        sender.collect { message -> request.showSnackbar(message) }
    }
}
