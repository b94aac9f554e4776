/*
 * Describes a created payment, including its status, payment URL, rubles, balance used, discount
 * and an optional expiry.
 */
package app.billing

data class MobilePaymentDraft(
    @get:JvmName("getTransactionId") val transactionId: String,
    val status: String,
    @get:JvmName("getPaymentUrl") val paymentUrl: String,
    val amountRub: Int,
    val instant: Boolean,
    val balanceUsed: Int,
    val discountPercent: Int,
    val expiresIn: String?
)
