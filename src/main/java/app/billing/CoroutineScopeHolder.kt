package app.billing

import kotlinx.coroutines.CoroutineScope

/** Holds a coroutine scope. */
class CoroutineScopeHolder(val scope: CoroutineScope)
