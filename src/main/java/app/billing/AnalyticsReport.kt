/*
 * Bundles one event with device details and optional contact and subscription fields.
 */
package app.billing

data class AnalyticsReport(
    val event: AnalyticsEvent,
    val device: AnalyticsDeviceInfo,
    val email: String?,
    val phone: String?,
    val subscriptionUrl: String?,
)
