package app.subscription

import app.billing.AuthSession
import app.billing.MobilePaymentDraft
import app.ui3.planCode
import kotlin.coroutines.Continuation

// SearchRequestJob and CreateTopUpJob hand these to withValidToken as the action; the optional
// third (continuation) argument is not used.

/** Buys [planId] (with an optional promo code) under the session withValidToken gives. */
class CreatePaymentSuspend(
    private val repository: MobileApiRepository,
    private val planId: String,
    private val promoCode: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (AuthSession) -> MobilePaymentDraft {
    /**
     * The stamp goes on the returned draft only, so a createPayment that throws leaves nothing
     * stamped.
     */
    override suspend fun invoke(session: AuthSession): MobilePaymentDraft =
        repository.createPayment(session, planId, promoCode).also { it.planCode = planId }
}

/** Tops the balance up by [amount] roubles under the session withValidToken gives. */
class CreateTopUpSuspend(
    private val repository: MobileApiRepository,
    private val amount: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (AuthSession) -> MobilePaymentDraft {
    /**
     * Top-ups carry the fixed plan code "topup". No plan id should reuse it, or the two kinds of
     * draft look alike.
     */
    override suspend fun invoke(session: AuthSession): MobilePaymentDraft =
        repository.createTopUp(session, amount).also { it.planCode = "topup" }
}
