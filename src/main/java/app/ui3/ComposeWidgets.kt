package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.AutoSyncSettings
import app.billing.Subscription
import androidx.compose.material3.SnackbarHostState
import app.vpn.EngineState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings and subscription widgets the screens call as ComposeWidgets.X.
 * From Java a @Composable member here is X(params..., Composer, int).
 */
object ComposeWidgets {
    /**
     * The main panel (MainScreenContent's name): the scaffold with the bottom tabs. Its 51
     * parameters are the screen's state and the actions its tabs offer, in the order
     * MainScreenContent and ScreenComposable pass them.
     */
    @Composable
    @JvmStatic
    fun ServerSettingsPanel(
        state: MainUiState,
        engineState: StateFlow<EngineState>,
        errors: SharedFlow<String>,
        snackbarHostState: SnackbarHostState,
        onConnect: (String) -> Any?,
        onQuickConnect: Function<*>,
        onStop: () -> Any?,
        onHomeSectionsChange: Function<*>,
        onImportText: Function<*>,
        onScan: Function<*>,
        onPickFile: Function<*>,
        addSubscription: Function<*>,
        syncSubscription: Function<*>,
        deleteSubscription: Function<*>,
        deleteManualProfiles: Function<*>,
        onSelectProfile: (String) -> Any?,
        pingServers: Function<*>,
        onBestServer: Function<*>,
        setAutoServerEnabled: Function<*>,
        setMuxEnabled: Function<*>,
        setMuxTcpConcurrency: Function<*>,
        setMuxXudpConcurrency: Function<*>,
        setIpv6Enabled: Function<*>,
        setMtuAuto: Function<*>,
        setFakeDnsEnabled: Function<*>,
        setAdsBlockEnabled: Function<*>,
        setKillSwitchEnabled: Function<*>,
        setAllowLan: Function<*>,
        setTlsFragmentEnabled: Function<*>,
        setUtlsFingerprint: Function<*>,
        setCustomDns: Function<*>,
        setPingTestUrl: Function<*>,
        setAppSplitTunnelingMode: Function<*>,
        toggleAppSplitTunnelingPackage: Function<*>,
        onReapplySplitTunneling: Function<*>,
        loadInstalledApps: Function<*>,
        loadAppIcon: Function<*>,
        setAutoSyncEnabled: Function<*>,
        setAutoSyncIntervalHours: Function<*>,
        setThemeMode: Function<*>,
        setServerSortMode: Function<*>,
        requestEmailCode: Function<*>,
        resetAuthFlow: Function<*>,
        verifyEmailCode: Function<*>,
        onRefreshAccount: Function<*>,
        onLoadPlans: Function<*>,
        logoutMobile: Function<*>,
        createPlanPayment: Function<*>,
        createTopupPayment: Function<*>,
        onAccountAction: Function<*>,
        onOpenUrl: Function<*>,
    ) {
        // Each untyped callback is cast only when it is called, so its real arity and parameter
        // types must match the casts here, or the tap throws instead of failing at build time.
        MainPanel(
            state, engineState, errors, snackbarHostState, onConnect, onStop, onSelectProfile,
            account = AccountActions(
                { email -> (requestEmailCode as (String) -> Any?)(email) },
                { email, code -> (verifyEmailCode as (String, String) -> Any?)(email, code) },
                { (resetAuthFlow as () -> Any?)() },
                { (logoutMobile as () -> Any?)() },
                { planId, promoCode -> (createPlanPayment as (String, String) -> Any?)(planId, promoCode) },
                { amount -> (createTopupPayment as (Any?) -> Any?)(amount) },
                { (onRefreshAccount as () -> Any?)() },
                { (onLoadPlans as () -> Any?)() },
                { url -> (onOpenUrl as (Any?) -> Any?)(url) },
                { (onAccountAction as () -> Any?)() },
            ),
            home = HomeActions(addSubscription, syncSubscription, deleteSubscription, pingServers, onImportText, onScan, onPickFile, onHomeSectionsChange, deleteManualProfiles,
                setAutoSyncEnabled, setAutoSyncIntervalHours, quickConnect = onQuickConnect),
            settings = SettingsActions(setKillSwitchEnabled, setAutoServerEnabled, setCustomDns, setPingTestUrl, setAppSplitTunnelingMode, setThemeMode,
                toggleAppSplitTunnelingPackage, onReapplySplitTunneling, loadInstalledApps, loadAppIcon, setTlsFragmentEnabled, setUtlsFingerprint,
                setIpv6Enabled, setMtuAuto, setFakeDnsEnabled, setAdsBlockEnabled, setAllowLan, setMuxEnabled, setMuxTcpConcurrency,
                setMuxXudpConcurrency, setServerSortMode),
        )
    }

    /** The same panel as ScreenComposable calls it: (51 values, composer, six changed words). */
    @JvmStatic
    fun ScreenContent(
        state: MainUiState,
        engineState: StateFlow<EngineState>,
        errors: SharedFlow<String>,
        snackbarHostState: SnackbarHostState,
        onConnect: (String) -> Any?,
        onQuickConnect: Function<*>,
        onStop: () -> Any?,
        onHomeSectionsChange: Function<*>,
        onImportText: Function<*>,
        onScan: Function<*>,
        onPickFile: Function<*>,
        addSubscription: Function<*>,
        syncSubscription: Function<*>,
        deleteSubscription: Function<*>,
        deleteManualProfiles: Function<*>,
        onSelectProfile: (String) -> Any?,
        pingServers: Function<*>,
        onBestServer: Function<*>,
        setAutoServerEnabled: Function<*>,
        setMuxEnabled: Function<*>,
        setMuxTcpConcurrency: Function<*>,
        setMuxXudpConcurrency: Function<*>,
        setIpv6Enabled: Function<*>,
        setMtuAuto: Function<*>,
        setFakeDnsEnabled: Function<*>,
        setAdsBlockEnabled: Function<*>,
        setKillSwitchEnabled: Function<*>,
        setAllowLan: Function<*>,
        setTlsFragmentEnabled: Function<*>,
        setUtlsFingerprint: Function<*>,
        setCustomDns: Function<*>,
        setPingTestUrl: Function<*>,
        setAppSplitTunnelingMode: Function<*>,
        toggleAppSplitTunnelingPackage: Function<*>,
        onReapplySplitTunneling: Function<*>,
        loadInstalledApps: Function<*>,
        loadAppIcon: Function<*>,
        setAutoSyncEnabled: Function<*>,
        setAutoSyncIntervalHours: Function<*>,
        setThemeMode: Function<*>,
        setServerSortMode: Function<*>,
        requestEmailCode: Function<*>,
        resetAuthFlow: Function<*>,
        verifyEmailCode: Function<*>,
        onRefreshAccount: Function<*>,
        onLoadPlans: Function<*>,
        logoutMobile: Function<*>,
        createPlanPayment: Function<*>,
        createTopupPayment: Function<*>,
        onAccountAction: Function<*>,
        onOpenUrl: Function<*>,
        composer: Composer, changed0: Int, changed1: Int, changed2: Int, changed3: Int, changed4: Int, changed5: Int,
    ) {
        // Runs the panel in the caller's composer; only changed0 is passed on.
        invokeComposable(composer, changed0) { ServerSettingsPanel(state, engineState, errors, snackbarHostState, onConnect, onQuickConnect, onStop, onHomeSectionsChange, onImportText, onScan, onPickFile, addSubscription, syncSubscription, deleteSubscription, deleteManualProfiles, onSelectProfile, pingServers, onBestServer, setAutoServerEnabled, setMuxEnabled, setMuxTcpConcurrency, setMuxXudpConcurrency, setIpv6Enabled, setMtuAuto, setFakeDnsEnabled, setAdsBlockEnabled, setKillSwitchEnabled, setAllowLan, setTlsFragmentEnabled, setUtlsFingerprint, setCustomDns, setPingTestUrl, setAppSplitTunnelingMode, toggleAppSplitTunnelingPackage, onReapplySplitTunneling, loadInstalledApps, loadAppIcon, setAutoSyncEnabled, setAutoSyncIntervalHours, setThemeMode, setServerSortMode, requestEmailCode, resetAuthFlow, verifyEmailCode, onRefreshAccount, onLoadPlans, logoutMobile, createPlanPayment, createTopupPayment, onAccountAction, onOpenUrl) }
    }

    /** Always 8; some Java callers read it without using it. */
    @JvmField
    val spacing: Float = 8f

    /** The bottom padding (dp) that keeps the snackbar above the bottom bar. */
    @JvmField
    val ItemHeight: Float = 80f

    /** state.value = value, for a state of unknown type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun setBoolState(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /** state.value = value, for a state of unknown type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun writeFlag(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Any?>).value = value
    }

    /** A choice button, called as (changed, composer, onClick, modifier, text, selected). */
    @JvmStatic
    fun ActionButton(changed: Int, composer: Composer, onClick: () -> Any?, modifier: Modifier, text: String, selected: Boolean) {
        invokeComposable(composer, changed) { app.ui3.ActionButton(onClick, modifier, text, selected) }
    }

    /** A full-width row button with [text], called as (changed, composer, onClick, modifier, text, enabled). */
    @JvmStatic
    fun ProfileRow(changed: Int, composer: Composer, onClick: () -> Any?, modifier: Modifier, text: String, enabled: Boolean) {
        // The row is built inside the caller's composition, so it needs no @Composable caller.
        invokeComposable(composer, changed) {
            val p = contactPalette()
            // The caller's modifier is applied first, so its size or padding sits outside the
            // card's own clip, background and inner padding.
            Row(
                modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(p.secondaryCardColor.asColor())
                    .clickable(enabled = enabled, onClick = { onClick() })
                    .padding(horizontal = 16.dp, vertical = 14.dp),
            ) {
                // Disabled rows use the muted colour; text longer than one line ends in an
                // ellipsis.
                Text(text, color = (if (enabled) p.textColor else p.mutedColor).asColor(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }

    /** A setting with a switch: title, description, [checked]. */
    @Composable
    @JvmStatic
    fun ActionCard(title: String, description: String, checked: Boolean, onCheckedChange: (Boolean) -> Any?) {
        // The palette is read once here and shared by the text and switch colours below.
        val p = contactPalette()
        // A tap anywhere on the row sends !checked, the same value the switch itself would report,
        // so both paths ask for the same new state.
        Row(
            Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The weight gives the text all the remaining width, keeping the switch at the end
            // however long the text is.
            Column(Modifier.weight(1f)) { TitleWithDescription(title, description) }
            // The switch hands on the value it reports rather than recomputing it from checked.
            Switch(checked = checked, onCheckedChange = { v -> onCheckedChange(v) }, colors = paletteSwitchColors())
        }
    }

    /** A selectable card with title and description, ringed in the accent colour when [selected]. */
    @Composable
    @JvmStatic
    fun SelectableChip(title: String, description: String, selected: Boolean, onClick: () -> Any?) {
        val p = contactPalette()
        // One shape is used for the clip and the border so the ring follows the rounded corners.
        val shape = RoundedCornerShape(14.dp)
        Column(
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background((if (selected) p.primarySoftColor else p.secondaryCardColor).asColor())
                .border(1.dp, (if (selected) p.primaryColor else p.borderColor).asColor(), shape)
                .clickable(onClick = { onClick() })
                .padding(horizontal = 14.dp, vertical = 10.dp),
        ) {
            Text(title, color = (if (selected) p.primaryColor else p.textColor).asColor(), fontWeight = FontWeight.SemiBold)
            // An empty description is left out entirely, not shown as a blank line.
            if (description.isNotEmpty()) Text(description, color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
        }
    }

    /** Code entry: a text field and a confirm button. */
    @Composable
    @JvmStatic
    fun showCodeInput(value: String, onValueChange: (String) -> Any?, enabled: Boolean, onSubmit: () -> Any?) {
        app.ui3.showCodeInput(value, onValueChange, enabled, onSubmit)
    }

    /** An option row: the [icon] content, [text], a check when [selected]. */
    @Composable
    @JvmStatic
    fun OptionRow(icon: ((Composer, Int) -> Any?)?, text: String, selected: Boolean, onClick: () -> Any?) {
        // The palette is read once for the text and the check.
        val p = contactPalette()
        Row(
            Modifier.fillMaxWidth().clickable(onClick = { onClick() }).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null icon leaves no gap beyond the 12 dp spacing.
            ComposedSlot(icon)
            // The weight pushes the check mark to the row's end.
            Text(text, color = (if (selected) p.primaryColor else p.textColor).asColor(), modifier = Modifier.weight(1f))
            // The check appears only on the selected option; others keep the space free.
            if (selected) Icon(Icons.Outlined.Check, null, tint = p.primaryColor.asColor())
        }
    }

    /** A switch: [checked], usable when [enabled], shown only when [visible]; a change calls [onToggle]. */
    @Composable
    @JvmStatic
    fun FlagsRow(checked: Boolean, enabled: Boolean, visible: Boolean, onToggle: () -> Any?) {
        // When not visible nothing is emitted, so the switch takes no space in the layout.
        if (visible) {
            // onToggle gets no value; the caller works out the new state from its own copy of
            // checked.
            Switch(checked = checked, onCheckedChange = { onToggle() }, enabled = enabled, colors = paletteSwitchColors())
        }
    }

    /**
     * A subscription card: name, usage and expiry, auto-update chip, with refresh, edit and
     * delete buttons; each hands the subscription to its callback.
     */
    @Composable
    @JvmStatic
    fun UsageCard(
        subscription: Subscription,
        index: Int,
        settings: AutoSyncSettings,
        onRefresh: (Any?) -> Any?,
        onEdit: (Any?) -> Any?,
        onRemove: (Any?) -> Any?,
    ) {
        val p = contactPalette()
        // Every button hands over the whole subscription, typed Any?, so each callback must accept
        // a Subscription.
        PaletteCard {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    subscription.name,
                    fontWeight = FontWeight.SemiBold,
                    color = p.textColor.asColor(),
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                IconButton(onClick = { onRefresh(subscription) }) { Icon(Icons.Outlined.Refresh, null, tint = p.secondaryTextColor.asColor()) }
                IconButton(onClick = { onEdit(subscription) }) { Icon(Icons.Outlined.Edit, null, tint = p.secondaryTextColor.asColor()) }
                // Delete is tinted with the bad colour to set it apart from refresh and edit.
                IconButton(onClick = { onRemove(subscription) }) { Icon(Icons.Outlined.Delete, null, tint = p.badColor.asColor()) }
            }
            // The usage summary is always shown; the chip below only when auto-sync is on.
            ContactUiHelpers.UsageSummary(subscription, index)
            // The chip needs the settings as well as the subscription and index.
            if (settings.enabled) ContactUiHelpers.ItemChip(subscription, index, settings)
        }
    }

    /**
     * A card with [title] that opens to show [content]; [expanded] != 0 shows it open. The header
     * click calls [onToggle]; the edit and delete buttons call [onEdit] and [onRemove].
     */
    @Composable
    @JvmStatic
    fun ExpandableSection(title: String, content: String, expanded: Int, onToggle: () -> Any?, onEdit: () -> Any?, onRemove: () -> Any?) {
        val p = contactPalette()
        // expanded is an Int: 0 is closed, any other value is open.
        PaletteCard {
            // Only the header row toggles; the edit and delete buttons sit inside it.
            Row(Modifier.fillMaxWidth().clickable(onClick = { onToggle() }), verticalAlignment = Alignment.CenterVertically) {
                Text(title, fontWeight = FontWeight.SemiBold, color = p.textColor.asColor(), modifier = Modifier.weight(1f))
                IconButton(onClick = { onEdit() }) { Icon(Icons.Outlined.Edit, null, tint = p.secondaryTextColor.asColor()) }
                IconButton(onClick = { onRemove() }) { Icon(Icons.Outlined.Delete, null, tint = p.badColor.asColor()) }
                // The arrow follows expanded, not content, so an open card with empty content
                // still shows the collapse arrow.
                Icon(if (expanded != 0) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null, tint = p.mutedColor.asColor(), modifier = Modifier.size(24.dp))
            }
            // Open with empty content shows no body text.
            if (expanded != 0 && content.isNotEmpty()) {
                Text(content, color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
            }
        }
    }
}

/** Switch colours from the palette. */
@Composable
internal fun paletteSwitchColors() = contactPalette().let { p ->
    SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = p.primaryColor.asColor(),
        uncheckedThumbColor = p.mutedColor.asColor(),
        uncheckedTrackColor = p.secondaryCardColor.asColor(),
        uncheckedBorderColor = p.borderColor.asColor(),
    )
}
