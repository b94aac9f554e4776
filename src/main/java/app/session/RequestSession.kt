package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/** A scope for throttled requests and the permits that limit how many run at once. */
class RequestSession(val mutex: Semaphore, val scope: CoroutineScope)
