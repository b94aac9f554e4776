package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.apps.AppInfo
import app.billing.SplitTunnelingMode
import app.model.SplitTunnelingState
import com.dorrevo.vpnclient.R

// The split-tunnelling app list's parts (SplitTunnelAppList) and its app row (SplitTunnelAppRow).

/** The app icons' loader the rows use (the view model's loadAppIcon through DrawableLoadJob). */
internal val LocalAppIconLoader = staticCompositionLocalOf<suspend (String) -> ImageBitmap?> { { null } }

/** The back arrow with the screen's title and what it is for. */
@Composable
internal fun StickyHeaderBar(onBack: () -> Unit) {
    val p = contactPalette()
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        AppListComposables.BackButton(onBack)
        Column {
            Text(stringResource(R.string.apps_label), fontWeight = FontWeight.Bold, fontSize = 20.sp, color = p.textColor.asColor())
            Text(stringResource(R.string.apps_header_subtitle), fontSize = 13.sp, color = p.secondaryTextColor.asColor())
        }
    }
}

@Composable
internal fun ModeSelector(appSplitTunnelingSettings: SplitTunnelingState, onSelect: (SplitTunnelingMode) -> Unit) {
    // Shows the current mode; a chosen mode goes to onSelect unchanged.
    app.ui.SplitTunnelingModeSelector(appSplitTunnelingSettings.mode, onSelect)
}

/** What the chosen mode does. */
@Composable
internal fun ModeHint(appSplitTunnelingSettings: SplitTunnelingState) {
    // An exhaustive when: a new SplitTunnelingMode value will not compile until it has a hint.
    val text = when (appSplitTunnelingSettings.mode) {
        SplitTunnelingMode.ALL -> R.string.apps_mode_all_desc
        SplitTunnelingMode.EXCLUDE -> R.string.apps_mode_exclude_desc
        SplitTunnelingMode.INCLUDE -> R.string.apps_mode_include_desc
    }
    Text(stringResource(text), Modifier.padding(horizontal = 16.dp, vertical = 4.dp), fontSize = 13.sp, color = contactPalette().secondaryTextColor.asColor())
}

@Composable
internal fun AppSearchHeader(searchQuery: MutableState<String>) {
    // A typed query is cast to String; the clear action resets it to "".
    AppListComposables.SectionHeader(searchQuery.value, { searchQuery.value = it as String }, { searchQuery.value = "" })
}

/** While the VPN runs, a changed list applies on reconnect; the button reconnects now. */
@Composable
internal fun ReconnectButton(onCheckUpdates: () -> Unit) {
    OutlinedButton(onClick = onCheckUpdates, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.notification_action_reconnect))
    }
}

/** In ALL mode: the heading of the installed apps' preview. */
@Composable
internal fun AllAppsPreviewLabel() = AppListComposables.CategoryLabel(stringResource(R.string.apps_label))

/** An app: icon, label and package; a tap on a toggleable row adds or removes it. */
@Composable
internal fun AppRow(
    app: InstalledApp,
    isSelected: Boolean,
    toggleable: Boolean,
    onToggle: (InstalledApp, Boolean) -> Unit,
    onSelect: (InstalledApp) -> Unit = {},
) {
    // toggleable becomes the row's showDivider and isSelected its showDetails, so the footer shows
    // selection only on toggleable rows.
    val row = SplitTunnelAppRow(AppInfo(app.packageName, app.label, isSelected), LocalAppIconLoader.current, toggleable, isSelected)
    // A tap sends the inverted selection to onToggle, then calls onSelect. With toggleable false
    // neither runs.
    Row(Modifier.fillMaxWidth().clickable(enabled = toggleable) { onToggle(app, !isSelected); onSelect(app) }) {
        row()
    }
}

/** A search that matches no app. */
@Composable
internal fun AppSearchEmptyText(query: MutableState<String>) {
    // The query text is formatted into the message as typed, untrimmed.
    Text(
        stringResource(R.string.apps_search_empty, query.value),
        Modifier.padding(16.dp),
        color = contactPalette().secondaryTextColor.asColor(),
    )
}

@Composable
internal fun SelectedAppsLabel(appSplitTunnelingSettings: SplitTunnelingState, selectedItems: List<InstalledApp>) {
    // The count is selectedItems' size; appSplitTunnelingSettings does not change the label.
    AppListComposables.CategoryLabel(stringResource(R.string.selection_count, selectedItems.size))
}

@Composable
internal fun ListItemRow(label: String) = AppListComposables.CategoryLabel(label)

/** The heading of the whole app list. */
internal val SplitTunnelingAll: String
    /**
     * A composable getter, so it is read only in composition and follows the current locale.
     */
    @Composable get() = stringResource(R.string.apps_all_label)

@Composable
internal fun SplitTunnelingFootnote() {
    Text(
        stringResource(R.string.apps_footnote),
        Modifier.padding(16.dp),
        fontSize = 12.sp,
        color = contactPalette().mutedColor.asColor(),
    )
}

/** StateLoader's block: [block] on [key], run on the loader's dispatcher. */
internal class NoAction(
    private val block: suspend (String) -> ImageBitmap?,
    private val key: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> ImageBitmap? {
    /**
     * The scope is ignored; only key reaches block.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): ImageBitmap? = block(key)
}

/** The split-tunnelling screen as the restart lambda (ScreenContent2) calls it: SplitTunnelingScreen's nine values, composer, changed. */
object SplitTunnelingUi {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SplitTunnelingContent(
        padding: Float,
        settings: app.billing.AppSplitTunnelingSettings,
        vpnActive: Boolean,
        onModeChange: Function1<*, *>,
        onAppToggled: Function2<*, *, *>,
        onAppSearch: Function1<*, *>,
        onBypassChange: Function1<*, *>,
        onReset: Function0<*>,
        onBack: Function0<*>,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        // padding arrives as a raw Float and becomes Dp. Each callback is cast unchecked, so one
        // with other parameter types fails only when called.
        invokeComposable(composer, changed) {
            SplitTunnelingScreen(
                androidx.compose.ui.unit.Dp(padding), settings, vpnActive,
                { (onModeChange as (Boolean) -> Any?)(it) }, { p, on -> (onAppToggled as (String, Boolean) -> Any?)(p, on) },
                { (onAppSearch as (String) -> Any?)(it) }, { (onBypassChange as (Boolean) -> Any?)(it) },
                { onReset() }, { onBack() },
            )
        }
    }
}
