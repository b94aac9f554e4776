package app.ui3

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config.LambdaDispatcher
import app.data.ServerConfig
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The main panel's parts for one server, which DashboardContent's server callbacks reach: the
// profile editor (ProfileEditorListBuilder) a long press opens, the share dialog with the link's QR
// image (QrBitmapBuilder) and the confirmation of a server's deletion (the panel's pendingDelete).

/** The lists' copy of a server's link: the panel's LinkClickHandler (variant 1, "link copied"). */
internal val LocalCopyLink = staticCompositionLocalOf<(String) -> Unit> { {} }

/** A card menu's share and copy of its selected server, by id among [servers]: (share, copy). */
@Composable
internal fun serverMenuActions(servers: List<ServerConfig>, onShare: (ServerConfig) -> Unit): Pair<(Any?) -> Unit, (Any?) -> Unit> {
    // The default provider is a no-op, so copy does nothing unless a screen provides
    // LocalCopyLink.
    val copyLink = LocalCopyLink.current
    // An id not found in servers is ignored: share and copy then do nothing, as for a server
    // removed while its menu was open.
    val share: (Any?) -> Unit = { id -> servers.firstOrNull { it.id == id }?.let(onShare) }
    val copy: (Any?) -> Unit = { id -> servers.firstOrNull { it.id == id }?.let { copyLink(it.rawConfig) } }
    return share to copy
}

/** The server the share dialog shows, and whether it shows (ResetStateAction closes it). */
internal class ServerShareState {
    val server = mutableStateOf<ServerConfig?>(null)
    val visible = mutableStateOf(false)

    /**
     * The server is set before visible, so once the dialog shows it never reads a null server and
     * return early.
     */
    fun show(server: ServerConfig) {
        this.server.value = server
        visible.value = true
    }
}

/**
 * The profile editor on the stored servers (ProfileEditorListBuilder) for the server [edited]
 * holds: its chip in the header, its row marked and its card's menu acting on it. A tap on a row
 * or chip edits that server, a long press on a server added by hand asks to delete it; with a
 * search, only the sections with a matching server stay open. Back closes the editor.
 */
@Composable
internal fun ProfileEditor(
    padding: PaddingValues,
    state: MainUiState,
    edited: MutableState<ServerConfig?>,
    home: HomeActions,
    onRequestDelete: (ServerConfig) -> Unit,
    onShare: (ServerConfig) -> Unit,
    onAdd: () -> Unit,
    onOpenLink: (String) -> Unit,
) {
    // With no server being edited nothing is composed and no BackHandler is registered, so back
    // goes to the next handler.
    val server = edited.value ?: return
    BackHandler { edited.value = null }
    val (onShareId, onCopyId) = serverMenuActions(state.profiles, onShare)
    // Sections are rebuilt only when the profiles or subscriptions change, not on each keystroke
    // in the search.
    val sections = remember(state.profiles, state.subscriptions) { homeSections(state.profiles, state.subscriptions) }
    // Typed Any? for the builder's untyped state; the next line casts it to String, so only
    // Strings may be written to it.
    val query = remember { mutableStateOf<Any?>("") }
    val text = (query.value as String).trim()
    // A blank query matches every section that has at least one profile, since contains("") is
    // always true. A section without profiles never matches.
    val matching = sections.filter { s -> s.profiles.any { it.name.contains(text, ignoreCase = true) } }.map(::sectionKey)
    val colors = contactPalette()
    // The builder's arguments are positional, so their order must follow
    // ProfileEditorListBuilder's parameters. The casts of pingResults and pingingProfileIds are
    // unchecked.
    @Suppress("UNCHECKED_CAST")
    val builder = ProfileEditorListBuilder(
        sections, listOf(server), action1 { edited.value = it as ServerConfig }, listOf(server.id), true, colors,
        action1 { onRequestDelete(it as ServerConfig) }, action0(onAdd), emptyList(), query,
        action2 { key, expanded -> home.setHomeExpandedSections(key as String, expanded as Boolean) },
        ArrayList(sections.map(::sectionKey)), sections.isNotEmpty(), matching, "", server.id, action2 { _, _ -> },
        action1 { home.syncSubscription(it as String) }, action1 { onOpenLink(it as String) }, action1(onShareId),
        action1 { home.pingServers(it as List<String>) }, action1 {}, action1(onCopyId),
        action1 { home.deleteSubscription(it as String) }, state.pingResults as Map<Any?, Any?>, state.pingingProfileIds as Set<Any?>,
    )
    LazyColumn(
        Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { builder(this) }
}

/**
 * The share dialog of [share]'s server: its link as a QR image (QrBitmapBuilder, off the main
 * thread; none while it is built or when the link does not fit a QR code) and the share button,
 * which closes the dialog and hands the link to the system's share sheet (ResetStateAction with
 * LambdaDispatcher kind 18).
 */
@Composable
internal fun ServerShareDialog(share: ServerShareState) {
    val server = share.server.value
    if (!share.visible.value || server == null) return
    val context = LocalContext.current
    // Restarts whenever the link changes. qr stays null until the build ends, and stays null if
    // the builder returns no image.
    val qr by produceState<Bitmap?>(null, server.rawConfig) {
        // QR encoding runs on Dispatchers.Default, not the main thread.
        value = withContext(Dispatchers.Default) {
            (QrBitmapBuilder(server.rawConfig, null) as suspend CoroutineScope.() -> Any?)() as Bitmap?
        }
    }
    // Kept per server and context, so recomposition reuses one action. The action is also handed
    // share.visible, which it clears.
    val onShare = remember(server, context) {
        ResetStateAction(LambdaDispatcher(18, context), ServerSectionSharePayload(server.name, server.rawConfig, 1), share.visible, 0)
    }
    AlertDialog(
        onDismissRequest = { share.visible.value = false },
        title = { Text(server.name) },
        text = { qr?.let { Image(it.asImageBitmap(), stringResource(R.string.import_source_qr), Modifier.size(240.dp)) } },
        confirmButton = { TextButton(onClick = { onShare() }) { Text(stringResource(R.string.share_label)) } },
        dismissButton = { TextButton(onClick = { share.visible.value = false }) { Text(stringResource(R.string.close_label)) } },
    )
}

/** The confirmation of deleting the server [pending] holds; confirmed, [onDelete] gets it. */
@Composable
internal fun ServerDeleteDialog(pending: MutableState<ServerConfig?>, onDelete: (ServerConfig) -> Unit) {
    // A null pending means no dialog.
    val server = pending.value ?: return
    // Every exit clears pending. Confirm clears it before passing the captured server to onDelete.
    AlertDialog(
        onDismissRequest = { pending.value = null },
        title = { Text(server.name) },
        confirmButton = {
            TextButton(onClick = { pending.value = null; onDelete(server) }) { Text(stringResource(R.string.delete_label)) }
        },
        dismissButton = { TextButton(onClick = { pending.value = null }) { Text(stringResource(R.string.cancel_label)) } },
    )
}

// Kotlin lambdas as the builder's callback types (Function0 / 1 / 2).
private fun action0(block: () -> Unit) = object : () -> Any? { override fun invoke(): Any? = block() }
/**
 * The block's Unit is returned as Any?, the type the builder's callbacks declare.
 */
private fun action1(block: (Any?) -> Unit) = object : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = block(p1) }
private fun action2(block: (Any?, Any?) -> Unit) = object : (Any?, Any?) -> Any? { override fun invoke(p1: Any?, p2: Any?): Any? = block(p1, p2) }
