package app.payment

import app.billing.MobilePendingPayment

/**
 * Where a payment stands while the app waits for it (MainViewModel reads `payment` of every
 * variant but [NoPayment]). Created: the draft exists and its page is to be opened; Awaiting: the
 * next status check is scheduled; Checking: a check is running; then one of Succeeded (PAID and
 * the other success statuses), Rejected (a failure status, or the payment is not found) or
 * Expired (no final status before the timeout).
 */
sealed interface PaymentState

object NoPayment : PaymentState {
    /**
     * Without this override, a plain object prints as its class name and hash.
     */
    override fun toString(): String = "NoPayment"
}

/** [paymentUrl] is the page to open (blank for an instant payment, which needs no page). */
data class PaymentCreated(val payment: MobilePendingPayment, val paymentUrl: String) : PaymentState

/**
 * Equality is by payment, so setting an equal state into a StateFlow emits nothing.
 */
data class PaymentAwaiting(val payment: MobilePendingPayment) : PaymentState

data class PaymentChecking(val payment: MobilePendingPayment) : PaymentState

data class PaymentSucceeded(val payment: MobilePendingPayment) : PaymentState

/** [code] is the failure status or the API error code (NOT_FOUND). */
data class PaymentRejected(val payment: MobilePendingPayment, val code: String) : PaymentState

/**
 * Carries only the payment. The timeout length is not part of the state.
 */
data class PaymentExpired(val payment: MobilePendingPayment) : PaymentState
