package app.subscription

/**
 * Device details for subscription headers; the OS name defaults to Android.
 */
data class SubscriptionDeviceHeaders(
  val hwid: String,
  val deviceOs: String = "Android",
  val osVersion: String,
  val deviceModel: String,
  val deviceLocale: String,
)
