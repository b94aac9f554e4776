/*
 * Per-platform store flags plus an optional update description, null when absent.
 */
package app.billing

data class MobileAppInfo(
    val storeModIos: Boolean,
    val storeModAndroid: Boolean,
    val update: MobileAppUpdate?,
)
