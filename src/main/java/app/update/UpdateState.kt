package app.update

import app.billing.MobileAppUpdate
import java.io.File

/** The app update as the update dialog shows it (UiComposables.kt, UpdateStatusContent). */
sealed interface UpdateState

/** No update on offer. */
object UpdateIdle : UpdateState {
    /**
     * A readable name in logs instead of the default class@hash text.
     */
    override fun toString(): String = "UpdateIdle"
}

/** An update is on offer and nothing is downloaded yet. */
data class UpdateAvailable(val update: MobileAppUpdate) : UpdateState

/** [totalBytes] ≤ 0 when the size is not known. */
data class UpdateDownloading(val update: MobileAppUpdate, val downloadedBytes: Long, val totalBytes: Long) : UpdateState

/** The APK is downloaded and its SHA-256 matches the one the API gave. */
data class UpdateReadyToInstall(val update: MobileAppUpdate, val apk: File) : UpdateState

/** Installing waits for the user to allow installs from this app (MainActivity retries on resume). */
data class UpdateNeedsPermission(val update: MobileAppUpdate) : UpdateState

/**
 * The download, check or install failed. [message] is the text the dialog shows.
 */
data class UpdateFailed(val update: MobileAppUpdate, val message: String) : UpdateState

/** The update is to be had from a store page only (DispatchAction opens [storeUrl]). */
data class UpdateStoreLink(val update: MobileAppUpdate, val storeUrl: String) : UpdateState
