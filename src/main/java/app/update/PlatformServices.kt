package app.update

import java.io.File

/** What the update manager needs from the platform (update.AndroidPlatformServices on Android). */
interface PlatformServices {
    /** The app's own package; an update APK must be for it. */
    val packageName: String

    /** The version code of the installed app. */
    val installedVersionCode: Long

    /** The device's Android API level. */
    val sdkInt: Int

    /** The folder update APKs are downloaded to, or null when there is none. */
    fun apkDirectory(): File?

    /** Whether this app may install packages (the user allowed installs from it). */
    fun canInstallPackages(): Boolean

    /** The package name and version code inside [apk], or null when it is not a readable APK. */
    fun apkIdentity(apk: File): Pair<String, Long>?

    /** Hands [apk] to the system installer; [onFailure] gets the installer's message if it fails. */
    fun install(apk: File, onFailure: (String) -> Unit)

    /** The app's string [id] formatted with [args] (the failure texts). */
    fun string(id: Int, vararg args: Any): String

    /** Opens the system screen where the user allows installs from this app. */
    fun openInstallPermissionSettings()

    /** Opens [url] in the browser or the store app. */
    fun openUrl(url: String)
}
