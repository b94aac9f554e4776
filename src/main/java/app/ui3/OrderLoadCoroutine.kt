/*
 * Single-step coroutine that reads the current subscription settings from appContainer and calls
 * update on them with ProfileQuery(key, 7). It returns Unit whether update completes at once or
 * later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import app.data.schema.ProfileQuery
import app.subscription.RawSettingsStore
import app.ui.subscriptionSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class OrderLoadCoroutine(
    completion: Continuation<Any?>,
    val owner: MainViewModel,
    val key: String,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Suspension point reached by the state machine.
    var label = 0

    /**
     * Each invoke creates a fresh instance with the same owner and key and starts it at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        OrderLoadCoroutine(completion as Continuation<Any?>, owner, key)

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as OrderLoadCoroutine).invokeSuspend(Result.success<Any?>(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resumption only a failure is rethrown; the update result itself is not read.
            result.throwOnFailure()
            return Unit
        }

        result.throwOnFailure()
        // The cast fails with ClassCastException when the current subscription settings value is
        // not a RawSettingsStore.
        val value = owner.appContainer.subscriptionSettings.value as RawSettingsStore
        // The label is set before calling update so that a suspended update resumes into the label
        // 1 branch.
        label = 1
        val outcome = value.update(this, ProfileQuery(key, 7))
        if (outcome == suspended) {
            return suspended
        }
        return Unit
    }
}
