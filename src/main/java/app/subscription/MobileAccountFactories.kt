package app.subscription

// Builders with the argument names MobileApiRepository passes (the declared names differ:
// expiresAt, subscriptionUrl, createdAt; AnalyticsAck is a Java class, which takes no named
// arguments). They sit in the caller's package, so a named call that fits no constructor lands
// here.

fun MobileSubscriptionInfo(
    id: String,
    planId: String,
    status: String,
    expiresAtEpochMillis: Long?,
    deviceLimit: Int,
    subscriptionLink: String,
    happLink: String,
): app.billing.MobileSubscriptionInfo =
    app.billing.MobileSubscriptionInfo(id, planId, status, expiresAtEpochMillis, deviceLimit, subscriptionLink, happLink)

/**
 * Arguments are passed by position, so their order must match the app.billing.MobilePendingPayment
 * constructor.
 */
fun MobilePendingPayment(
    transactionId: String,
    planId: String,
    amountRub: Int,
    createdAtEpochMillis: Long?,
): app.billing.MobilePendingPayment =
    app.billing.MobilePendingPayment(transactionId, planId, amountRub, createdAtEpochMillis)

/**
 * matchedDomains is copied into a new ArrayList, so later changes to the caller's list do not
 * reach the ack.
 */
fun AnalyticsAck(
    accepted: Boolean,
    identityKey: String,
    linkIsOurs: Boolean,
    matchedDomains: List<String>,
    onlineWindowSec: Int,
): app.billing.AnalyticsAck =
    app.billing.AnalyticsAck(accepted, identityKey, linkIsOurs, ArrayList(matchedDomains), onlineWindowSec)
