/*
 * Reports one transaction's local and optional remote status, plus credited and reconciled flags.
 */
package app.billing

data class MobilePaymentSyncResult(
    val transactionId: String,
    val localStatus: String,
    val remoteStatus: String?,
    val credited: Boolean,
    val reconciled: Boolean
)
