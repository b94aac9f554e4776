/*
 * Import outcome variant that carries the Throwable from an unsuccessful import.
 */
package app.subscription2

data class SubscriptionFailed(
    val error: Throwable,
) : ImportOutcome
