package app.subscription2

/**
 * What one import of pasted or scanned text came to (ResultMessageTask shows one message for each):
 * [SubscriptionImported] or [SubscriptionFailed] for a subscription link, and for share links the
 * count of profiles stored (SubscriptionImported with no subscription id); [SubscriptionNone] for
 * blank text, [SubscriptionInvalid] when nothing in it could be imported, [SubscriptionErrorCode]
 * for a failure known by a code.
 */
sealed interface ImportOutcome

/** The text was blank. */
data object SubscriptionNone : ImportOutcome

/** Nothing in the text was a subscription link or a share link that parses. */
data object SubscriptionInvalid : ImportOutcome

/** The import failed with [code]. */
data class SubscriptionErrorCode(val code: String) : ImportOutcome
