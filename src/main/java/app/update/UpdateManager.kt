package app.update

import app.billing.MobileAppUpdate
import com.dorrevo.vpnclient.R
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * The app update (the view model's `updateManager`): offers an update the API announced, downloads
 * its APK (https only, resumable), checks the file's SHA-256 against the announced one and hands a
 * checked file to the installer, asking for the install permission first when the app lacks it.
 * [state] drives the update dialog.
 */
class UpdateManager(
    val platformServices: PlatformServices,
    private val scope: CoroutineScope,
    client: OkHttpClient,
) {
    /**
     * The downloader keeps its files in the directory PlatformServices gives, one file per version
     * code.
     */
    private val downloader = ApkDownloader(ApkStorage(platformServices::apkDirectory), client)
    private val mutableState = MutableStateFlow<UpdateState>(UpdateIdle)
    private var downloadJob: Job? = null

    val state: StateFlow<UpdateState> = mutableState.asStateFlow()

    /**
     * Shows what the API announced (UpdatePromptJob): nothing, a store link when there is no APK
     * to download, the ready file when this version is already downloaded and checked, or the offer.
     */
    fun offer(update: MobileAppUpdate?) {
        if (update == null) {
            // A running download keeps its progress state. Only an idle dialog is cleared.
            if (downloadJob?.isActive != true) mutableState.value = UpdateIdle
            return
        }
        // A new announcement never replaces the progress of a running download.
        if (downloadJob?.isActive == true) return
        val cached = verifiedApk(update)
        mutableState.value = when {
            cached != null -> UpdateReadyToInstall(update, cached)
            // An APK URL wins over a store URL. The store link is shown only when there is no APK
            // to download.
            update.apkUrl.isBlank() && update.storeUrl.isNotBlank() -> UpdateStoreLink(update, update.storeUrl)
            else -> UpdateAvailable(update)
        }
    }

    /**
     * The query of GET /appInfo (UpdatePromptJob): the platform, this build's version code and the
     * device's API level; [key] goes along when there is one (blank values are dropped by the API
     * client).
     */
    fun requestFor(key: Any?): Map<String, String> = mapOf(
        "platform" to "android",
        "versionCode" to platformServices.installedVersionCode.toString(),
        "sdk" to platformServices.sdkInt.toString(),
        "key" to (key?.toString() ?: ""),
    )

    /**
     * Decides whether to offer [update] (UpdatePromptJob): only a version newer than the installed
     * one that runs on this device; a mandatory one every time, any other at most once per
     * [PROMPT_INTERVAL_MS] after [lastPromptAt]. When it is offered, [onPrompted] records the time.
     */
    fun handle(update: MobileAppUpdate?, lastPromptAt: Long, now: Long, onPrompted: () -> Any?) {
        // A minSdk of 0 or less means no minimum.
        if (update == null || update.versionCode <= platformServices.installedVersionCode ||
            (update.minSdk > 0 && update.minSdk > platformServices.sdkInt)
        ) {
            // This clears the dialog unless a download is running, so a running download is never
            // hidden.
            offer(null)
            return
        }
        // lastPromptAt 0 means never prompted. With PROMPT_INTERVAL_MS = 86,400,000, a prompt at t
        // is skipped at t + 23 h and shown again from t + 24 h.
        if (!update.mandatory && lastPromptAt > 0L && now - lastPromptAt < PROMPT_INTERVAL_MS) return
        offer(update)
        onPrompted()
    }

    /** Starts downloading [update]'s APK in the background (startUpdateDownload). */
    fun startDownload(update: MobileAppUpdate): Job {
        // A second call returns the running job instead of starting a parallel download of the
        // same file.
        downloadJob?.takeIf { it.isActive }?.let { return it }
        val job = scope.launch { download(update) }
        downloadJob = job
        return job
    }

    /**
     * Downloads and checks [update]'s APK; ends in [UpdateReadyToInstall] or [UpdateFailed]. A file
     * whose SHA-256 differs from the announced one is deleted and refused.
     */
    suspend fun download(update: MobileAppUpdate): UpdateState {
        // This is lowercased because sha256() yields lower-case hex and SHA256 only matches lower
        // case.
        val expected = update.apkSha256.lowercase()
        // A non-https URL or a malformed hash is refused before any network use.
        if (!update.apkUrl.startsWith("https://") || !SHA256.matches(expected)) {
            return fail(update, platformServices.string(R.string.update_error_no_file))
        }
        // A file that is already downloaded and checked skips the download.
        verifiedApk(update)?.let { return set(UpdateReadyToInstall(update, it)) }
        mutableState.value = UpdateDownloading(update, 0L, update.apkSize)
        val result = try {
            downloader.download(update.versionCode, update.apkUrl, update.apkSize) { done, total ->
                mutableState.value = UpdateDownloading(update, done, total)
            }
        } catch (e: CancellationException) {
            // On cancel, the dialog goes back to the offer. The rethrow lets the coroutine end as
            // cancelled.
            mutableState.value = UpdateAvailable(update)
            throw e
        }
        return when (result) {
            is DownloadFailure -> fail(update, platformServices.string(R.string.update_error_download, result.error.message ?: result.error))
            is DownloadSuccess -> {
                // Hashing reads the whole APK, so it runs on the IO dispatcher.
                val actual = withContext(Dispatchers.IO) { sha256(result.file) }
                if (actual != expected) {
                    // A file with the wrong hash is deleted so the next attempt starts afresh
                    // instead of resuming it.
                    result.file.delete()
                    fail(update, platformServices.string(R.string.update_error_checksum))
                } else if (!identityMatches(update, result.file)) {
                    result.file.delete()
                    fail(update, platformServices.string(R.string.update_error_wrong_app))
                } else {
                    set(UpdateReadyToInstall(update, result.file))
                }
            }
        }
    }

    /** Stops a download; the part already downloaded is kept for the next attempt. */
    fun cancelDownload() {
        downloadJob?.cancel()
        downloadJob = null
    }

    /**
     * Installs [update]'s checked APK, or asks for the install permission first
     * ([UpdateNeedsPermission]; MainActivity calls this again once it is granted).
     */
    fun installUpdate(update: MobileAppUpdate) {
        // This is checked again at install time, because the file may be gone or changed since the
        // download.
        val apk = verifiedApk(update)
        if (apk == null) {
            mutableState.value = UpdateAvailable(update)
            return
        }
        if (!platformServices.canInstallPackages()) {
            mutableState.value = UpdateNeedsPermission(update)
            return
        }
        // The ready state is set before installing so that the failure callback can replace it.
        mutableState.value = UpdateReadyToInstall(update, apk)
        platformServices.install(apk) { message -> mutableState.value = UpdateFailed(update, message) }
    }

    /** Opens the screen where the user allows installs from this app. */
    fun grantInstallPermission() = platformServices.openInstallPermissionSettings()

    /** Opens [update]'s store page (https only). */
    fun openStore(update: MobileAppUpdate) {
        if (update.storeUrl.startsWith("https://")) platformServices.openUrl(update.storeUrl)
    }

    /** Closes the dialog; a running download goes on. */
    fun dismiss() {
        // Dismissing during a download leaves the progress state as it is.
        if (downloadJob?.isActive != true) mutableState.value = UpdateIdle
    }

    /** The downloaded APK of [update] when it is there and its SHA-256 matches, else null. */
    fun verifiedApk(update: MobileAppUpdate): File? {
        val file = downloader.storage.apkFile(update.versionCode) ?: return null
        // A malformed announced hash never matches, so no file is hashed for it.
        if (!file.isFile || !SHA256.matches(update.apkSha256.lowercase())) return null
        return file.takeIf { sha256(it) == update.apkSha256.lowercase() && identityMatches(update, it) }
    }

    // An APK whose manifest can be read must be this app at the announced version; one that cannot
    // be read is judged by its checksum alone.
    private fun identityMatches(update: MobileAppUpdate, apk: File): Boolean {
        val (packageName, versionCode) = platformServices.apkIdentity(apk) ?: return true
        return packageName == platformServices.packageName && versionCode == update.versionCode
    }

    private fun set(state: UpdateState): UpdateState = state.also { mutableState.value = it }

    private fun fail(update: MobileAppUpdate, message: String): UpdateState = set(UpdateFailed(update, message))

    companion object {
        /** How long an update that is not mandatory stays quiet after it was offered. */
        const val PROMPT_INTERVAL_MS = 24 * 60 * 60 * 1000L

        // Lower case only. Callers lowercase the announced hash first.
        private val SHA256 = Regex("[0-9a-f]{64}")

        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    // read() returns -1 only at end of stream.
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // There are two hex digits per byte, so the 32-byte digest becomes 64 characters.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
