/*
 * Pairs an app update with an APK URL and its SHA-256 string.
 */
package app.config3

import app.billing.MobileAppUpdate

data class Download(val update: MobileAppUpdate, val apkUrl: String, val apkSha256: String)
