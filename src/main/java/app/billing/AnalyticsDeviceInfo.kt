/*
 * Device and app descriptors; platform, app version and app name have fixed defaults.
 */
package app.billing

data class AnalyticsDeviceInfo(
    val hwid: String,
    val platform: String = "Android",
    val osVersion: String,
    val deviceModel: String,
    val appVersion: String = "1.0.4",
    val appName: String = "Contact",
)
