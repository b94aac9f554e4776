/*
 * Small Compose building blocks for the app's screens: a subscription row with a refresh button,
 * device and network info rows, a dialog's OK button, a three-way split-tunneling selector, an
 * app-update status body, a bottom tab bar, and simple label layouts. The composables hold no
 * state of their own; they draw from their arguments and report user actions through the callbacks
 * they are given. Each click callback is wrapped in `remember`, keyed on the values it captures,
 * so the same lambda instance is reused across recompositions until one of those inputs changes.
 */
package app.ui

import app.billing.MobileAppUpdate
import app.billing.SplitTunnelingMode
import app.billing.Subscription
import app.ui3.BottomNavItem
import app.ui3.ContactDesignPalette
import app.ui3.MainTab
import app.ui3.ModeOptionChip
import app.ui3.formatBytes
import app.ui3.shortenUrl
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateNeedsPermission
import app.update.UpdateReadyToInstall
import app.update.UpdateState
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.protobuf.k0_2

@Composable
internal fun AlertSurface(palette: ContactDesignPalette, style: TextStyle) {
    Text(stringResource(R.string.how_it_works), modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp), color = palette.textPrimaryValue, style = style)
}

@Composable
internal fun SubscriptionNoticeBanner(info: Subscription, onRefresh: (Subscription) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 11.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The URL takes all width left over by `weight(1f)` and is cut to one ellipsized line, so
        // a long address never pushes the 28dp refresh button off the row.
        Text(
            shortenUrl(info.url),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp, fontFamily = FontFamily.Monospace, lineHeight = 14.sp)
        )
        // Keyed on both the callback and `info`, so the remembered closure always passes the
        // subscription currently shown, not the one from the first composition.
        val refresh = remember(onRefresh, info) { { onRefresh(info) } }
        IconButton(refresh, Modifier.size(28.dp)) {
            Icon(Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

@Composable
internal fun SettingsNavigationRow(publicIp: String, context: Context) {
    // When `RELEASE` is null the SDK level is shown instead, e.g. "Android 34" rather than
    // "Android 14".
    k0_2.d(stringResource(R.string.label_android_version), "Android ${Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT}")

    k0_2.c()

    val deviceLabel = stringResource(R.string.label_android_device)
    val rawBrand = Build.MANUFACTURER.orEmpty().trim()
    val rawModel = Build.MODEL.orEmpty().trim()
    // Worked cases: brand "Google" with model "Pixel 7" gives "Google Pixel 7". Brand "xiaomi"
    // with model "Xiaomi 13" stays "Xiaomi 13" because the prefix check ignores case. An empty
    // model falls back to the brand alone, and if both are empty the result is "Android".
    val modelPretty = when {
        // Prefix the model with the manufacturer unless it already starts with it
        rawModel.isNotEmpty() -> {
            if (rawBrand.isNotEmpty() && !rawModel.startsWith(rawBrand, ignoreCase = true)) "$rawBrand $rawModel"
            else rawModel
        }

        rawBrand.isNotBlank() -> rawBrand

        else -> "Android"
    }
    // Only the first character is uppercased, so "samsung SM-G991B" becomes "Samsung SM-G991B" and
    // the rest of the string is left as it is.
    val modelPrettyUpper = modelPretty.replaceFirstChar { it.uppercase() }
    k0_2.d(deviceLabel, modelPrettyUpper)

    // The public-IP row is emitted only when an address is known; a blank string skips it
    // entirely.
    if (!publicIp.isBlank()) {
        k0_2.c()
        val ipLabel = stringResource(R.string.label_public_ip)
        // Keyed on `context` and `publicIp`, so a changed address produces a new copy action
        // instead of reusing one that copies the old value.
        val clipValue = remember(context, publicIp) {
            {
                // `getSystemService` can return null, and the safe call then makes the copy a
                // silent no-op. The explicit `Unit` gives the lambda the type `() -> Unit` rather
                // than `Unit?`.
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, publicIp))
                Unit
            }
        }
        k0_2.d(ipLabel, publicIp, clipValue)
    }
}

@Composable
internal fun DialogDismissButton(dialogVisible: MutableState<Boolean>, activity: MainActivity) {
    // Clicking only writes false into the caller's state; whatever reads `dialogVisible` decides
    // whether the dialog is hidden.
    val onClick = remember { { dialogVisible.value = false } }
    TextButton(onClick = onClick) {
        // Uses the platform's built-in OK string through the activity rather than an app resource.
        Text(activity.getString(android.R.string.ok))
    }
}

@Composable
internal fun SplitTunnelingModeSelector(mode: SplitTunnelingMode, onModeChange: (SplitTunnelingMode) -> Unit) {
    // Three equal-width chips, one per mode. A chip shows as selected when `mode` equals its
    // value, so exactly one is highlighted for any of the three modes.
    Row(modifier = Modifier.padding(4.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        val allLabel = stringResource(R.string.apps_mode_all)
        val selectAll = remember(onModeChange) { { onModeChange(SplitTunnelingMode.ALL) } }
        ModeOptionChip(text = allLabel, selected = mode == SplitTunnelingMode.ALL, onClick = selectAll, modifier = Modifier.weight(1f))

        val excludeLabel = stringResource(R.string.apps_mode_exclude)
        val selectExclude = remember(onModeChange) { { onModeChange(SplitTunnelingMode.EXCLUDE) } }
        ModeOptionChip(text = excludeLabel, selected = mode == SplitTunnelingMode.EXCLUDE, onClick = selectExclude, modifier = Modifier.weight(1f))

        val includeLabel = stringResource(R.string.apps_mode_include)
        val selectInclude = remember(onModeChange) { { onModeChange(SplitTunnelingMode.INCLUDE) } }
        ModeOptionChip(text = includeLabel, selected = mode == SplitTunnelingMode.INCLUDE, onClick = selectInclude, modifier = Modifier.weight(1f))
    }
}

@Composable
internal fun UpdateStatusContent(state: UpdateState, update: MobileAppUpdate) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A download in progress gets its own layout with a progress bar. Every other state shares
        // the version-based text below.
        if (state is UpdateDownloading) {
            val total = state.totalBytes
            Text(
                stringResource(R.string.update_downloaded_of, formatBytes(state.downloadedBytes), formatBytes(total)),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(12.dp))
            // The positive-total check keeps the progress lambda from dividing by zero. For
            // example, 5,000,000 of 20,000,000 bytes gives 0.25.
            if (total > 0L) {
                // The lambda form of the indicator reads the fraction when it draws. Keying on
                // `state` rebuilds the lambda for each new state object.
                val progress = remember(state) { { state.downloadedBytes.toFloat() / state.totalBytes } }
                LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth())
            } else {
                // Size unknown: show an indeterminate bar
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(12.dp))
            Text(
                stringResource(R.string.update_download_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            val versionName = update.versionName
            // States are checked in order: ready to install, needs permission, failed. Any other
            // state, including the plain "update available" case, falls through to the final
            // branch.
            if (state is UpdateReadyToInstall) {
                Text(stringResource(R.string.update_ready, versionName), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.update_ready_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else if (state is UpdateNeedsPermission) {
                Text(stringResource(R.string.update_allow_install), style = MaterialTheme.typography.bodyMedium)
            } else if (state is UpdateFailed) {
                // A failure shows the state's own message text verbatim.
                Text(state.message, style = MaterialTheme.typography.bodyMedium)
            } else {
                val sizeBytes = update.sizeBytes
                // The size variant of the string is used only when a positive byte count is known.
                // Otherwise only the version name is shown.
                val text = if (sizeBytes > 0L) {
                    stringResource(R.string.update_available_size, versionName, formatBytes(sizeBytes))
                } else {
                    stringResource(R.string.update_available, versionName)
                }
                Text(text, style = MaterialTheme.typography.bodyMedium)
                val releaseNotes = update.releaseNotes
                // Release notes and their 8dp gap appear only when the notes contain
                // non-whitespace text.
                if (!releaseNotes.isBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        releaseNotes,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Composable
internal fun IconLabelChip(icon: ImageVector, label: String) {
    Row(
        modifier = Modifier.padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the label text alone carries the meaning for
        // accessibility.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(
            label,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.copy(fontSize = 13.sp, lineHeight = 16.sp)
        )
    }
}

@Composable
internal fun MainTabBar(selected: MainTab, onSelect: (MainTab) -> Unit) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val homeLabel = stringResource(R.string.nav_home)
        val selectHome = remember(onSelect) { { onSelect(MainTab.HOME) } }
        // Each item is selected when `selected` matches its tab. Its remembered callback forwards
        // that tab, and it is recreated only when `onSelect` changes.
        BottomNavItem({ Icon(Icons.Filled.Home, contentDescription = null) }, homeLabel, selected == MainTab.HOME, selectHome)

        val serversLabel = stringResource(R.string.nav_servers)
        val selectServers = remember(onSelect) { { onSelect(MainTab.SERVERS) } }
        BottomNavItem({ Icon(Icons.Filled.List, contentDescription = null) }, serversLabel, selected == MainTab.SERVERS, selectServers)

        val profileLabel = stringResource(R.string.nav_profile)
        // The "profile" label maps to `MainTab.ACCOUNT`.
        val selectProfile = remember(onSelect) { { onSelect(MainTab.ACCOUNT) } }
        BottomNavItem({ Icon(Icons.Filled.Person, contentDescription = null) }, profileLabel, selected == MainTab.ACCOUNT, selectProfile)
    }
}

@Composable
internal fun TitleSubtitleColumn(title: String, subtitle: String) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The title is semibold in the primary color. The subtitle below uses the muted
        // on-surface-variant color, with a 2dp gap between them.
        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
