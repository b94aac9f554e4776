/*
 * Connects the app's updater to Android: it reads the installed and downloaded version codes and
 * checks install permission, and it hands an APK to the system installer. install copies the APK
 * into a PackageInstaller session, registers a receiver for that session's status broadcast, then
 * commits. Because the receiver is registered before commit, a status that arrives right after
 * commit finds a listener. The receiver opens the system confirmation screen when the user must
 * act. On success or failure it unregisters itself, and failures go to the caller's callback.
 */
package update

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.update.PlatformServices
import java.io.File

/**
 * [PlatformServices] on Android. The APK goes to the system installer through a PackageInstaller
 * session (no file URI has to be shared, so no FileProvider is needed); the installer's answer
 * comes back to a receiver registered here, which starts the system's confirmation screen.
 */
class AndroidPlatformServices(context: Context) : PlatformServices {
    /**
     * Holding the application context keeps this object and its receiver from pinning an Activity.
     * The given context is used only when that is null.
     */
    val context: Context = context.applicationContext ?: context

    override val packageName: String get() = context.packageName

    /**
     * Returns 0 when the package lookup throws. From API 28 the full long version code is read;
     * before that the int code is widened.
     */
    override val installedVersionCode: Long
        get() = runCatching {
            @Suppress("DEPRECATION")
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        }.getOrDefault(0L)

    override val sdkInt: Int get() = Build.VERSION.SDK_INT

    override fun string(id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * Null when the updates folder neither exists nor can be created.
     */
    override fun apkDirectory(): File? = File(context.cacheDir, "updates").takeIf { it.isDirectory || it.mkdirs() }

    /**
     * Below API 26 there is no per-app install permission, so the answer is true. From API 26 the
     * package manager is asked.
     */
    override fun canInstallPackages(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /**
     * Reads the package name and version code from the APK file itself. Returns null when the
     * archive cannot be parsed or the lookup throws.
     */
    override fun apkIdentity(apk: File): Pair<String, Long>? {
        @Suppress("DEPRECATION")
        val info = runCatching { context.packageManager.getPackageArchiveInfo(apk.path, 0) }.getOrNull() ?: return null
        @Suppress("DEPRECATION")
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        return info.packageName to versionCode
    }

    override fun install(apk: File, onFailure: (String) -> Unit) {
        val installer = context.packageManager.packageInstaller
        // Naming this app's package makes the session fail for an APK with another package name.
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            apk.inputStream().use { input ->
                session.openWrite("update.apk", 0, apk.length()).use { output ->
                    input.copyTo(output)
                    // fsync flushes the written bytes to storage before the session is committed.
                    session.fsync(output)
                }
            }
            listenForStatus(sessionId, onFailure)
            // The explicit package keeps the status broadcast inside this app, where the receiver
            // listens.
            val intent = Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName)
            // From API 31 FLAG_MUTABLE lets the installer add its status extras to the broadcast.
            // Using the session id as request code gives each session its own PendingIntent.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            session.commit(PendingIntent.getBroadcast(context, sessionId, intent, flags).intentSender)
        }
    }

    override fun openInstallPermissionSettings() {
        // The unknown-sources settings screen exists only from API 26; below that this does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
        // FLAG_ACTIVITY_NEW_TASK is needed because the context is the application context, not an
        // Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun listenForStatus(sessionId: Int, onFailure: (String) -> Unit) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                // Broadcasts for another session are ignored. A broadcast without a session id
                // defaults to this one and is handled.
                if (intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId) != sessionId) return
                // A missing status counts as STATUS_FAILURE.
                when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        @Suppress("DEPRECATION")
                        val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // After a pending user action the receiver stays registered to get the final
                    // status. On success or failure it unregisters, so each receiver serves one
                    // install.
                    PackageInstaller.STATUS_SUCCESS -> context.unregisterReceiver(this)
                    else -> {
                        context.unregisterReceiver(this)
                        // Passes on the installer's message, or a fallback text that carries the
                        // numeric status.
                        onFailure(intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "Установка не удалась ($status)")
                    }
                }
            }
        }
        val filter = IntentFilter(ACTION_INSTALL_STATUS)
        // From API 33 a receiver must declare whether it is exported. RECEIVER_NOT_EXPORTED limits
        // it to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    companion object {
        const val ACTION_INSTALL_STATUS = "com.dorrevo.vpnclient.UPDATE_INSTALL_STATUS"
    }
}
