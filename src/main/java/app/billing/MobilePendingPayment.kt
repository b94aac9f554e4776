/*
 * Describes an unfinished payment by transaction, plan and rubles, with an optional creation time.
 */
package app.billing

data class MobilePendingPayment(
    val transactionId: String,
    val planId: String,
    val amountRub: Int,
    val createdAt: Long?
)
