package app.subscription

/**
 * Optional subscription title, info message and support URL, each null by default.
 */
data class SubscriptionMetadata(
  val title: String? = null,
  val infoMessage: String? = null,
  val supportUrl: String? = null,
)
