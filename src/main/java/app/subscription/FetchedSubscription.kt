/*
 * Holds a fetched subscription body together with its header title, traffic usage, info message
 * and support URL.
 */
package app.subscription

data class FetchedSubscription(
  val body: String,
  val headerTitle: String?,
  val headerUsage: TrafficInfo,
  val headerInfoMessage: String?,
  val headerSupportUrl: String?,
)
