/*
 * Pairs a user with an optional subscription and an optional pending payment.
 */
package app.billing

data class MobileAccount(
    val user: MobileUser,
    val subscription: MobileSubscriptionInfo?,
    val pendingPayment: MobilePendingPayment?
) {
    /**
     * Labels the printed value MobileMe instead of MobileAccount.
     */
    override fun toString(): String =
        "MobileMe(user=$user, subscription=$subscription, pendingPayment=$pendingPayment)"
}
