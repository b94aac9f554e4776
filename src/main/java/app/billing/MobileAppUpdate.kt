/*
 * Describes one release: version, mandatory flag, notes, download links, APK checksum and size,
 * and minimum SDK.
 */
package app.billing

data class MobileAppUpdate(
    val versionCode: Long,
    val versionName: String,
    val mandatory: Boolean,
    val changelog: String,
    val storeUrl: String,
    val apkUrl: String,
    val apkSha256: String,
    val apkSize: Long,
    val minSdk: Int,
)
