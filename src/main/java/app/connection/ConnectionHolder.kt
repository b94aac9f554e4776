package app.connection

import android.content.Context
import android.os.SystemClock
import app.billing.MobilePaymentDraft
import app.billing.MobilePendingPayment
import app.payment.NoPayment
import app.payment.PaymentAwaiting
import app.payment.PaymentChecking
import app.payment.PaymentCreated
import app.payment.PaymentExpired
import app.payment.PaymentPolling
import app.payment.PaymentRejected
import app.payment.PaymentState
import app.payment.PaymentStatusChecker
import app.payment.PaymentSucceeded
import app.payment.TopUpAmount
import app.subscription.CreatePaymentSuspend
import app.subscription.CreateTopUpSuspend
import app.subscription.MobileApiRepository
import app.subscription.PlansRepository
import app.subscription.SubscriptionException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The payment controller (MainViewModel builds it from the container): creates a plan payment or a
 * top-up through the mobile API and watches it until it is paid, fails, is not found, or its time
 * runs out, publishing each step as [state].
 *
 * - [paymentRepository]: the cached plans, whose top-up limits check a typed amount;
 * - [paymentApi]: the mobile API that creates the payments (under a valid session);
 * - [paymentStatusChecker]: one status check (GET /payments/<transactionId>);
 * - [clock]: milliseconds for the schedule (elapsed real time; tests pass virtual time).
 *
 * Nothing here marks a payment paid: only the status the API answers does.
 */
class ConnectionHolder(
    context: Context,
    private val scope: CoroutineScope,
    private val paymentRepository: PlansRepository?,
    private val paymentApi: MobileApiRepository,
    private val paymentStatusChecker: PaymentStatusChecker,
    private val clock: () -> Long = SystemClock::elapsedRealtime,
) {
    private val appContext: Context = context.applicationContext ?: context
    private val mutableState = MutableStateFlow<PaymentState>(NoPayment)
    private var watchJob: Job? = null

    val state: StateFlow<PaymentState> = mutableState.asStateFlow()

    /** Creates a payment for [planId] (promo code optional) and starts watching it. */
    suspend fun buyPlan(planId: String, promoCode: String?): MobilePaymentDraft {
        val promo = promoCode?.trim()?.takeUnless { it.isEmpty() }
        val draft = paymentApi.withValidToken(CreatePaymentSuspend(paymentApi, planId, promo))
        start(draft, planId)
        return draft
    }

    /**
     * Creates a top-up of [amountText] roubles and starts watching it. An empty, non-numeric or
     * out-of-limits amount is refused (INVALID_AMOUNT) before anything is sent.
     */
    suspend fun topUp(amountText: String?): MobilePaymentDraft {
        val limits = runCatching { paymentRepository?.loadPlans()?.topup }.getOrNull()
        val amount = TopUpAmount.require(appContext, amountText, limits)
        val draft = paymentApi.withValidToken(CreateTopUpSuspend(paymentApi, amount))
        start(draft, "topup")
        return draft
    }

    /**
     * Watches [payment] (for example the account's pendingPayment after sign-in) for at most
     * [timeoutMs]; [force] checks at once instead of after the first interval.
     */
    fun watch(payment: MobilePendingPayment, timeoutMs: Long = PaymentPolling.DEFAULT_TIMEOUT_MS, force: Boolean = false): Job {
        watchJob?.cancel()
        val job = scope.launch { poll(payment, timeoutMs.coerceAtMost(PaymentPolling.MAX_TIMEOUT_MS), force) }
        watchJob = job
        return job
    }

    /** Stops watching and forgets the payment. */
    fun clear() {
        watchJob?.cancel()
        watchJob = null
        mutableState.value = NoPayment
    }

    private fun start(draft: MobilePaymentDraft, planId: String) {
        val payment = MobilePendingPayment(draft.transactionId, planId, draft.amountRub, System.currentTimeMillis())
        if (draft.instant) {
            // Paid at once (from the balance): there is no page to open and nothing to wait for.
            watchJob?.cancel()
            mutableState.value = PaymentSucceeded(payment)
            return
        }
        mutableState.value = PaymentCreated(payment, draft.paymentUrl)
        watch(payment, PaymentPolling.timeoutMs(draft.expiresIn))
    }

    private suspend fun poll(payment: MobilePendingPayment, timeoutMs: Long, force: Boolean) {
        val startedAt = clock()
        fun elapsed() = clock() - startedAt
        suspend fun waitFor(ms: Long) {
            mutableState.value = PaymentAwaiting(payment)
            delay(ms.coerceAtMost(timeoutMs - elapsed()).coerceAtLeast(0L))
        }

        if (!force) waitFor(PaymentPolling.nextDelayMs(0L))
        while (true) {
            if (timeoutMs - elapsed() <= 0L) {
                mutableState.value = PaymentExpired(payment)
                return
            }
            mutableState.value = PaymentChecking(payment)
            val result = try {
                paymentStatusChecker.check(payment.transactionId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: SubscriptionException) {
                when (e.code) {
                    "NOT_FOUND" -> {
                        mutableState.value = PaymentRejected(payment, e.code)
                        return
                    }
                    "RATE_LIMITED" -> waitFor(PaymentPolling.RATE_LIMITED_DELAY_MS)
                    else -> waitFor(PaymentPolling.nextDelayMs(elapsed()))
                }
                continue
            } catch (e: Exception) {
                // Network and other failures: try again on the schedule.
                waitFor(PaymentPolling.nextDelayMs(elapsed()))
                continue
            }
            when (PaymentPolling.outcome(result.localStatus)) {
                true -> {
                    mutableState.value = PaymentSucceeded(payment)
                    return
                }
                false -> {
                    mutableState.value = PaymentRejected(payment, result.localStatus)
                    return
                }
                null -> waitFor(PaymentPolling.nextDelayMs(elapsed()))
            }
        }
    }
}
