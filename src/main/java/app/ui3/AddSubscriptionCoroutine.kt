/*
 * Runs a suspendable add-subscription flow as a hand-built state machine and reports the outcome
 * through the owner's error reporter. It first calls the subscription manager's addSubscription
 * with the url. A success value is reported with either the update or the add result string,
 * formatted with the imported count. A failure is reported with the exception's message, or with a
 * fallback string when that message is null. The label field records where to resume, and result
 * keeps the outcome across each reporter suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import app.subscription.AddSubscriptionResult
import app.ui.subscriptionManager
import com.dorrevo.vpnclient.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Adds a subscription by url, then reports the imported count or the failure through the error
 * reporter.
 */
class AddSubscriptionCoroutine(
    completion: Continuation<Any?>,
    val owner: MainViewModel,
    val url: String,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Outcome kept across the report suspensions.
    var result: Any? = null
    /**
     * Resume point: 0 is the first entry, 1 follows addSubscription, 2 and 3 follow the update or
     * add success message, and 4 follows the failure message; any other value throws.
     */
    var label = 0

    /**
     * Each invoke creates a fresh instance with the same owner and url and starts it at label 0,
     * so separate calls never share state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AddSubscriptionCoroutine(completion as Continuation<Any?>, owner, url)

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as AddSubscriptionCoroutine).invokeSuspend(Result.success<Any?>(Unit))

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        var e: Any?
        run block@{
            when (label) {
                0 -> {
                    data.throwOnFailure()
                    val manager = owner.appContainer.subscriptionManager()
                    // The label is set before the call so that, if addSubscription suspends, the
                    // resumption enters case 1.
                    label = 1
                    e = manager.addSubscription(url, this)
                    if ((if (e === suspended) 1 else 0) != 0) {
                        return suspended
                    }
                }

                1 -> {
                    data.throwOnFailure()
                    // On resume the delivered value wraps the add outcome, so e ends up as either
                    // an AddSubscriptionResult or a failure, the same as on the direct-return
                    // path.
                    e = (data.value as Result<*>).value
                }

                // Labels 2 and 3 restore the stored success value and leave the block, so the
                // exception check below finds nothing and Unit is returned.
                2 -> {
                    e = result
                    data.throwOnFailure()
                    return@block
                }

                3 -> {
                    e = result
                    data.throwOnFailure()
                    return@block
                }

                4 -> {
                    data.throwOnFailure()
                    return Unit
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            // Only a success value is reported here; a failure skips this branch and is handled by
            // the exception check after the block.
            if (e !is Result.Failure) {
                val addResult = e as AddSubscriptionResult
                val created = addResult.updatedExisting
                val count = addResult.importedCount
                // updatedExisting picks the string: true uses the update text and false the add
                // text. Both take importedCount as the only format argument, e.g. 5 is formatted
                // into the chosen text.
                if (created) {
                    val reporter = owner.errorReporter
                    val text = owner.getFormattedString(arrayOf<Any>(count), R.string.import_profiles_update_subscription_result)
                    // Stored before suspending so that resuming at label 2 or 3 can restore it.
                    result = e
                    label = 2
                    if (reporter.emitOrSuspend(text, this) === suspended) {
                        return suspended
                    }
                } else {
                    val reporter = owner.errorReporter
                    val text = owner.getFormattedString(arrayOf<Any>(count), R.string.import_profiles_add_subscription_result)
                    result = e
                    label = 3
                    if (reporter.emitOrSuspend(text, this) === suspended) {
                        return suspended
                    }
                }
            }
        }

        // Wrapping e in a Result turns a failure into its exception; a success value gives null,
        // and the method then ends.
        val error = Result<Any?>(e).exceptionOrNull()
        if (error != null) {
            val reporter = owner.errorReporter
            val message = error.message
            // A non-null exception message is shown as is; only a null message falls back to the
            // generic import failure string.
            val text = if (message == null) owner.getFormattedString(arrayOf<Any>(), R.string.import_subscription_failure) else message
            result = e
            label = 4
            if (reporter.emitOrSuspend(text, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
