/*
 * Lists the upper-case status names that count as payment success or failure, plus a normalizer
 * for raw status strings.
 */
package app.billing

object PaymentStatuses {
    val successStatuses: Set<String> = setOf("SUCCESS", "SUCCEEDED", "PAID", "CONFIRMED")
    val failureStatuses: Set<String> = setOf("FAILED", "FAIL", "CANCELED", "CANCELLED", "EXPIRED", "REJECTED")

    /**
     * For example, " canceled " becomes "CANCELED", which failureStatuses contains.
     */
    fun normalizeStatus(status: String): String {
        return status.trim().replace('-', '_').replace(' ', '_').uppercase()
    }
}
