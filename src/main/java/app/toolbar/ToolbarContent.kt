/*
 * Shows the update dialog for the update manager's current state, or nothing while it is idle. The
 * state supplies the one update that every non-idle state carries, decides whether the dialog can
 * be dismissed, and picks the single confirm action. Each click is handed back through a callback,
 * so the caller runs the download, install, store or permission step itself.
 */
package app.toolbar

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.billing.MobileAppUpdate
import app.update.UpdateAvailable
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateIdle
import app.update.UpdateNeedsPermission
import app.update.UpdateReadyToInstall
import app.update.UpdateState
import app.update.UpdateStoreLink
import app.ui.UpdateStatusContent
import com.dorrevo.vpnclient.R

/** The update dialog over the main screen, by the update manager's state. */
object ToolbarContent {
    /**
     * The callbacks' results are ignored. onDismiss runs from the Later button or from a dismiss
     * request, and a dismiss request reaches it only while dismissible is true.
     */
    @Composable
    fun show(
        state: UpdateState,
        onStart: (MobileAppUpdate) -> Any?,
        onInstall: (MobileAppUpdate) -> Any?,
        onOpenStore: (MobileAppUpdate) -> Any?,
        onCancel: () -> Any?,
        onGrantPermission: () -> Any?,
        onDismiss: () -> Any?,
    ) {
        // This when has no else branch, so it must name every UpdateState; a new state has to be
        // added here and in the confirm buttons below.
        val update: MobileAppUpdate = when (state) {
            // An idle state returns before any dialog is composed.
            UpdateIdle -> return
            is UpdateAvailable -> state.update
            is UpdateDownloading -> state.update
            is UpdateReadyToInstall -> state.update
            is UpdateNeedsPermission -> state.update
            is UpdateFailed -> state.update
            is UpdateStoreLink -> state.update
        }
        // A mandatory update cannot be put off, except while it downloads (cancel) or failed.
        val dismissible = !update.mandatory || state is UpdateFailed
        // Example: a mandatory update in UpdateAvailable gives dismissible false, so tapping
        // outside does nothing and no Later button appears. The same update in UpdateFailed gives
        // true.
        AlertDialog(
            onDismissRequest = { if (dismissible) onDismiss() },
            title = { Text(stringResource(R.string.update_title) + " " + update.versionName) },
            text = { UpdateStatusContent(state, update) },
            confirmButton = {
                when (state) {
                    is UpdateAvailable -> TextButton(onClick = { onStart(update) }) { Text(stringResource(R.string.update_download)) }
                    is UpdateDownloading -> TextButton(onClick = { onCancel() }) { Text(stringResource(R.string.update_cancel)) }
                    is UpdateReadyToInstall -> TextButton(onClick = { onInstall(update) }) { Text(stringResource(R.string.update_install)) }
                    is UpdateNeedsPermission -> TextButton(onClick = { onGrantPermission() }) { Text(stringResource(R.string.update_grant)) }
                    is UpdateFailed -> TextButton(onClick = { onStart(update) }) { Text(stringResource(R.string.update_download)) }
                    is UpdateStoreLink -> TextButton(onClick = { onOpenStore(update) }) { Text(stringResource(R.string.update_store)) }
                    // Idle has already returned above; this branch only completes the when.
                    UpdateIdle -> Unit
                }
            },
            dismissButton = if (dismissible && state !is UpdateDownloading) {
                { TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.update_later)) } }
            } else null,
        )
    }
}
