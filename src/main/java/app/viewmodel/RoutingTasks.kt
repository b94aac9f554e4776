package app.viewmodel

import app.billing.RoutingMode
import app.ui3.MainViewModel
import app.ui3.RoutingSuspendLambda
import app.ui3.probeCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The deep-link commands' (RoutingConfigLambda) names for the view model's routing writes.

/** Stores the routing [mode] ([RoutingSuspendLambda]). */
@Suppress("UNUSED_PARAMETER")
fun SetRoutingModeTask(viewModel: MainViewModel, mode: RoutingMode, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    RoutingSuspendLambda(viewModel, mode)

/** Stores the custom routing domains ([probeCoroutine]; "" clears them). */
@Suppress("UNUSED_PARAMETER")
fun SetCustomDomainsTask(completion: Continuation<*>?, viewModel: MainViewModel, domains: String): suspend CoroutineScope.() -> Unit =
    { probeCoroutine(viewModel, domains) }
