package app.viewmodel

import app.billing.RoutingMode
import app.ui3.MainViewModel
import app.ui3.SaveRoutingModeTask
import app.ui3.saveCustomRoutingDomains
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The deep-link and import commands' (RoutingConfigLambda) names for the view model's tasks.

/** Stores the routing [mode] ([SaveRoutingModeTask]). */
@Suppress("UNUSED_PARAMETER")
fun SetRoutingModeTask(viewModel: MainViewModel, mode: RoutingMode, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    SaveRoutingModeTask(viewModel, mode)

/** Stores the custom routing domains ([saveCustomRoutingDomains]; "" clears them). */
@Suppress("UNUSED_PARAMETER")
fun SetCustomDomainsTask(completion: Continuation<*>?, viewModel: MainViewModel, domains: String): suspend CoroutineScope.() -> Unit =
    { saveCustomRoutingDomains(viewModel, domains) }

/** Imports pasted, scanned or file text (links, or one subscription URL) and reports the outcome ([app.ui3.ResultMessageTask]). */
@Suppress("UNUSED_PARAMETER")
fun ImportRawTask(completion: Continuation<*>?, viewModel: MainViewModel, raw: String): suspend CoroutineScope.() -> Unit =
    app.ui3.ResultMessageTask(viewModel, raw)
