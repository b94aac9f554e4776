package app.subscription

/**
 * Subscription content lines with an optional title, info message and support URL.
 */
data class SubscriptionPayload(
  val lines: List<String>,
  val title: String? = null,
  val infoMessage: String? = null,
  val supportUrl: String? = null,
)
