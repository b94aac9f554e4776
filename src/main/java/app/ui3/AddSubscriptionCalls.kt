@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import app.subscription.SubscriptionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// Suspend calls in continuation-passing form for the hand-written state machine AddSubscriptionCoroutine:
// the continuation as the last argument, COROUTINE_SUSPENDED or the result back.

/**
 * addSubscription(url): the Result's own value (the AddSubscriptionResult, or the Result.Failure
 * holding the error), as the state machine reads it after a resume too.
 */
internal fun SubscriptionManager.addSubscription(url: String, completion: Continuation<Any?>): Any? {
    // The block starts in the caller's thread without dispatching, and completion receives any
    // resumed result.
    val outcome = (suspend { addSubscription(url) }).startCoroutineUninterceptedOrReturn(completion)
    // COROUTINE_SUSPENDED must pass through untouched, since the caller checks it by identity.
    // Unwrapping the Result makes the direct path match what the state machine reads after a
    // resume.
    return if (outcome === COROUTINE_SUSPENDED) outcome else (outcome as Result<*>).value
}

/** MainViewModel.addSubscription's coroutine: [AddSubscriptionCoroutine] as the block launch takes. */
@Suppress("UNCHECKED_CAST")
internal fun addSubscriptionTask(vm: MainViewModel, url: String): suspend CoroutineScope.() -> Unit =
    AddSubscriptionCoroutine(Continuation(EmptyCoroutineContext) {}, vm, url) as suspend CoroutineScope.() -> Unit
