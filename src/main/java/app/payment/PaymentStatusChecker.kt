package app.payment

import app.billing.MobilePaymentSyncResult
import app.subscription.MobileApiRepository
import app.subscription.fetchPayment

/** Checks one payment's status (GET /payments/<transactionId> through the mobile API). */
fun interface PaymentStatusChecker {
    /**
     * The id is passed as given; fetchPayment trims it and percent-encodes it before building the
     * path.
     */
    suspend fun check(transactionId: String): MobilePaymentSyncResult
}

/** The API as a [PaymentStatusChecker]. */
fun MobileApiRepository.paymentStatusChecker(): PaymentStatusChecker = PaymentStatusChecker { fetchPayment(it) }
