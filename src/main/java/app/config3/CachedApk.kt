/*
 * Holds an APK's version code, package name and SHA-256 text, visible only inside this file.
 */
package app.config3

private data class CachedApk(
    val versionCode: Long,
    val packageName: String,
    val sha256: String,
)
