package app.model

import app.billing.PaymentStatuses

// The payment watcher's (RetryCoroutine) names for the payment status sets.

val successStatuses: Set<String> get() = PaymentStatuses.successStatuses
/**
 * Getters, so every read goes to PaymentStatuses and nothing is cached here.
 */
val failureStatuses: Set<String> get() = PaymentStatuses.failureStatuses
fun normalizeStatus(status: String): String = PaymentStatuses.normalizeStatus(status)
