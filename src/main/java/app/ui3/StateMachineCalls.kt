package app.ui3

import app.data.schema.ProfileQuery
import app.store.PreferencesStore
import app.ui.update
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow

// Suspend calls in continuation-passing form for the hand-written state machines (AddSubscriptionCoroutine,
// OrderLoadCoroutine): the continuation as the last argument, COROUTINE_SUSPENDED or the result back.

/** emit(value) with an explicit continuation. */
internal fun <T> MutableSharedFlow<T>.emitOrSuspend(value: T, completion: Continuation<Unit>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(completion)

/** update(query): the store edited by the query. */
internal fun PreferencesStore<*>.update(completion: Continuation<Unit>, query: ProfileQuery): Any? =
    (suspend { update(query) }).startCoroutineUninterceptedOrReturn(completion)
