package app.ui3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.NetworkCheck
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.billing.Subscription
import app.billing.VpnProfile
import app.data.schema.SubscriptionEntity
import app.vpn.TrafficStats
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// Names the home list's files use: the section type
// under its other names, the section key, the list and section-card entries RefreshContent and
// ProfileListContent call, and the group card's small parts.

/** The panel's home actions, which the home and servers tabs read (DashboardContent does not pass them all). */
internal val LocalHomeActions = staticCompositionLocalOf { HomeActions() }

/** The home list's section (a subscription with its servers, or the servers of no subscription). */
internal typealias ProfileSection = SubscriptionSection
internal typealias Section = SubscriptionSection

/** The connection card's traffic (SelectableSettingItem). */
internal typealias ServerListState = StateFlow<TrafficStats>

/** The server a group card's menu acts on. */
internal typealias GroupOptions = VpnProfile

/** A section's servers, as the group card names them. */
internal val SubscriptionSection.servers: List<VpnProfile> get() = profiles

/** The key a section keeps its collapsed state and order under: its subscription's id, "" for the servers of none. */
internal fun sectionKey(section: SubscriptionSection): String = section.subscription?.id ?: ""

/** The home list's bottom content padding, clear of the bottom bar. */
internal val ListBottomPadding: Dp = (ComposeWidgets.ItemHeight + 16f).dp

/** Russian noun form for [count] (ContactUiHelpers.pluralForm). */
internal fun pluralize(count: Int, one: String, few: String, many: String): String =
    ContactUiHelpers.pluralForm(count, one, few, many)

/**
 * The rows of the home list (ProfileListContent) for RefreshContent, its arguments in
 * ProfileListContent's order. The section callbacks are handed on as they are: they get what
 * sectionListContent passes (a VpnProfile to onSelect / onLongPress, the new collapsed keys to
 * onCollapsedKeysChange, the section's server ids to onPing / onDeleteServers, else a
 * subscription id or link), so the caller's functions take Any?.
 */
@Suppress("UNCHECKED_CAST")
internal fun LazyListScope.refreshListItems(
    sections: List<*>,
    header: () -> Unit,
    statusFlow: Flow<*>,
    selected: Boolean,
    enabled: Boolean,
    connected: Boolean,
    connecting: Boolean,
    title: String,
    subtitle: String,
    detail: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    removable: Boolean,
    readOnly: Boolean,
    onRemove: () -> Unit,
    latency: MutableState<*>,
    importVisible: Boolean,
    importText: String,
    onImportTextChange: (String) -> Unit,
    onImport: () -> Unit,
    onImportDismiss: () -> Unit,
    collapsedKeys: List<*>,
    pingingProfileId: String,
    selectedProfileId: String,
    onCollapsedKeysChange: (String) -> Unit,
    onMoveSection: (String, Boolean) -> Unit,
    onSelect: (String) -> Unit,
    onLongPress: (String) -> Unit,
    onRefresh: (String) -> Unit,
    onOpenLink: (String) -> Unit,
    onRename: (String) -> Unit,
    onPing: (String) -> Unit,
    onDeleteServers: (String) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    latencies: Map<*, *>,
    pingingIds: Set<*>,
    footer: () -> Unit,
) {
    // The list and callback casts are not checked for their element or parameter types here. A
    // callback that reads its argument as a narrower type than sectionListContent hands it fails
    // only when it is called.
    ProfileListContent(
        sections as List<Any?>, header, statusFlow as ServerListState, selected, enabled, connected, connecting,
        title, subtitle, detail, onClick, onLongClick, removable, readOnly, onRemove, latency as MutableState<Long>,
        importVisible, importText, onImportTextChange, onImport, onImportDismiss, collapsedKeys as List<Any?>,
        pingingProfileId, selectedProfileId, onCollapsedKeysChange as (Any?) -> Any?,
        onMoveSection as (Any?, Any?) -> Any?, onSelect as (Any?) -> Any?, onLongPress as (Any?) -> Any?,
        onRefresh as (Any?) -> Any?, onOpenLink as (Any?) -> Any?, onRename as (Any?) -> Any?, onPing as (Any?) -> Any?,
        onDeleteServers as (Any?) -> Any?, onEdit as (Any?) -> Any?, onDelete as (Any?) -> Any?,
        latencies as Map<Any?, Any?>, pingingIds as Set<Any?>, footer,
    )(this)
}

/**
 * The section rows of the home list (sectionListContent) with ProfileListContent's loose types:
 * the section and id lists, the string-keyed callbacks and the ping map as the list hands them on.
 */
@Suppress("UNCHECKED_CAST")
internal fun SectionListContent(
    sections: List<Any?>,
    collapsedKeys: List<Any?>,
    pingingProfileId: String,
    selectedProfileId: String,
    onCollapsedKeysChange: (Any?) -> Any?,
    allSections: List<Any?>,
    onMoveSection: (Any?, Any?) -> Any?,
    onSelect: (Any?) -> Any?,
    onLongPress: (Any?) -> Any?,
    onRefresh: (Any?) -> Any?,
    onOpenLink: (Any?) -> Any?,
    onRename: (Any?) -> Any?,
    onPing: (Any?) -> Any?,
    onDeleteServers: (Any?) -> Any?,
    onEdit: (Any?) -> Any?,
    onDelete: (Any?) -> Any?,
    latencies: Map<Any?, Any?>,
    pingingIds: Set<Any?>,
): @Composable LazyItemScope.(Int) -> Unit = sectionListContent(
    sections as List<ProfileSection>,
    collapsedKeys as List<String>,
    pingingProfileId,
    selectedProfileId,
    { onCollapsedKeysChange(it) },
    allSections as List<ProfileSection>,
    { key, offset -> onMoveSection(key, offset) },
    { onSelect(it) },
    { onLongPress(it) },
    { onRefresh(it) },
    { onOpenLink(it) },
    { onRename(it) },
    { onPing(it) },
    { onDeleteServers(it) },
    { onEdit(it) },
    { onDelete(it) },
    latencies as Map<String, Long>,
    pingingIds as Set<String>,
)

/**
 * One section of the home list: a card with the group's header, its subscription's usage and,
 * while not [collapsed], its servers. A tap on a server selects it ([onSelect]); the header's
 * buttons refresh the subscription ([onRefresh] with its id), ping the section's servers
 * ([onPing] with their ids) and open the menu: for the section's selected server share and QR
 * ([onRename] with its id) and copy its link ([onEdit] with its id), and delete the subscription
 * ([onDelete]).
 */
@Composable
internal fun SectionCard(
    section: SubscriptionSection,
    collapsed: Boolean,
    pingingProfileId: String,
    latencies: Map<String, Long?>,
    pingingIds: Set<String>,
    pinging: Boolean,
    selectedProfileId: String,
    onToggleCollapsed: () -> Unit,
    onMove: ((Int) -> Unit)?,
    upSteps: Int,
    downSteps: Int,
    onSelect: (VpnProfile) -> Unit,
    onLongPress: (VpnProfile) -> Unit,
    onRefresh: (String) -> Unit,
    onOpenLink: (String) -> Unit,
    onRename: (String) -> Unit,
    onPing: (List<String>) -> Unit,
    onDeleteServers: (List<String>) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    compact: Boolean,
) {
    val subscription = section.subscription
    val typography = MaterialTheme.typography
    val interactionSource = remember { MutableInteractionSource() }
    val menuExpanded = remember { mutableStateOf(false) }
    // A section with no subscription holds the servers added by hand and takes the fixed title.
    val title = subscription?.name ?: stringResource(R.string.manual_servers_title)
    // Whole days left until the subscription's expiry (none when it has no expiry).
    val remainingDays = subscription?.expiresAt?.let { ((it - System.currentTimeMillis()) / 86_400_000L).coerceAtLeast(0L) }
    val total = subscription?.totalBytes ?: 0L
    val used = subscription?.usedBytes ?: 0L
    // Share of the quota used, 0 to 1: 3 GB of 10 GB gives 0.3, 12 of 10 gives 1, and no quota
    // (total 0) gives 0 rather than a division by zero.
    val barWidth = if (total > 0) (used.toFloat() / total).coerceIn(0f, 1f) else 0f
    // Only servers with a measured latency are handed on, so a null latency shows as none.
    val pingMs = buildMap { latencies.forEach { (id, ms) -> if (ms != null) put(id, ms) } }
    val p = contactPalette()
    // Held and dragged up or down (offsetAnimationCoroutine), the card follows the finger; each
    // [SectionMoveStep] moves it one place ([onMove]), within [upSteps]..[downSteps].
    val dragging = remember { mutableStateOf(false) }
    val dragOffset = remember { mutableStateOf<Any?>(0f) }
    // The gesture below is started once (pointerInput(Unit)), so it reads the latest onMove and
    // step range through these states rather than the values from its first composition.
    val move = rememberUpdatedState(onMove)
    val steps = rememberUpdatedState(upSteps..downSteps)
    // The move step in pixels for this screen: 72 dp at a density of 2 is 144 px.
    val moveStep = with(LocalDensity.current) { SectionMoveStep.toPx() }
    // While dragged the card is drawn above its neighbours.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(if (dragging.value) 1f else 0f)
            .offset { OffsetLambda(dragging, dragOffset, 0)(this) as IntOffset }
            .then(
                if (onMove == null) Modifier
                else Modifier.pointerInput(Unit) {
                    // A move is passed on only when its number of places lies in
                    // upSteps..downSteps; others are ignored, and an empty range never moves the
                    // card.
                    offsetAnimationCoroutine(this, dragging, menuExpanded, dragOffset, moveStep) { places ->
                        if (places as Int in steps.value) move.value?.invoke(places)
                    }
                },
            ),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = p.cardColor.asColor(), contentColor = p.textColor.asColor()),
        border = BorderStroke(1.dp, p.borderColor.asColor()),
    ) {
        // The spinner shows while the whole section is pinged or while the one server being pinged
        // belongs to it. The selected server is the first of this section with the selected id, or
        // none when the selection lies elsewhere.
        ServerGroupCard(
            14f, 10f, 8f, subscription, subscription?.infoMessage, subscription?.supportUrl, !collapsed,
            p, section, interactionSource, onToggleCollapsed, pinging || pingingProfileId in section.profiles.map { it.id },
            { s: Section -> onPing(s.profiles.map { it.id }) }, 32f, 32f, compact, title,
            typography.titleMedium, typography.bodySmall, { s: Subscription -> onRefresh(s.id) },
            section.profiles.firstOrNull { it.id == selectedProfileId }, subscription != null, emptyList<Any>(), menuExpanded, onLongPress,
            // The menu's subscription entry (delete), then its entries for the selected server: share, copy link, QR.
            { onDelete(subscription?.id ?: "") }, { p -> onRename((p as VpnProfile).id) },
            { p -> onEdit((p as VpnProfile).id) }, { p -> onRename((p as VpnProfile).id) },
            remainingDays, total, used, barWidth, typography.labelSmall, onOpenLink,
            pingMs, selectedProfileId, onSelect, pingingIds,
        )(this)
    }
}

/** The drag that moves a section card one place. */
private val SectionMoveStep: Dp = 72.dp

/** The empty home list's row. */
@Composable
internal fun EmptyListItem(scope: LazyItemScope) {
    Text(
        stringResource(R.string.servers_empty),
        Modifier.fillMaxWidth().padding(vertical = 24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

// The group card's colours in the palette.
internal val ContactDesignPalette.accentColor: Color get() = primaryColor.asColor()
internal val ContactDesignPalette.titleColor: Color get() = textColor.asColor()
internal val ContactDesignPalette.trackColor: Color get() = borderColor.asColor()
internal val ContactDesignPalette.progressStart: Color get() = primaryColor.asColor()
internal val ContactDesignPalette.progressEnd: Color get() = secondaryPrimaryColor.asColor()

/** Text in a packed palette colour. */
@Composable
internal fun Text(
    text: String,
    color: Long,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
) {
    androidx.compose.material3.Text(text, color = color.asColor(), fontWeight = fontWeight, overflow = overflow, maxLines = maxLines, style = style)
}

/** The first servers of a group as small initials. */
@Composable
internal fun ServerPreview(servers: List<VpnProfile>, compact: Boolean) {
    // Nothing is drawn in compact cards or for a group without servers.
    if (compact || servers.isEmpty()) return
    val p = contactPalette()
    // The negative spacing makes the circles overlap by 6 dp.
    Row(horizontalArrangement = Arrangement.spacedBy((-6).dp)) {
        for (server in servers.take(3)) {
            Surface(Modifier.size(20.dp), shape = CircleShape, color = p.primarySoftColor.asColor()) {
                Box(contentAlignment = Alignment.Center) {
                    // A server's first character, upper-cased; an empty name gives an empty
                    // circle.
                    Text(server.name.take(1).uppercase(), color = p.primaryColor.asColor(), fontSize = 10.sp)
                }
            }
        }
    }
}

/** The group card's header icons. */
internal object CardButtonIcons {
    val refresh: @Composable () -> Unit = { Icon(Icons.Outlined.Refresh, contentDescription = stringResource(R.string.subscription_refresh_label)) }
    val more: @Composable () -> Unit = { Icon(Icons.Outlined.MoreVert, contentDescription = stringResource(R.string.cd_actions)) }
}

/** The ping button's content: a spinner while [loading], else the ping icon. */
@Suppress("UNUSED_PARAMETER")
internal fun LoadingIconContent(kind: Int, loading: Boolean): @Composable () -> Unit = {
    if (loading) {
        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Icon(Icons.Outlined.NetworkCheck, contentDescription = stringResource(R.string.ping_action))
    }
}

/** The icon button of the group card with a tint in a packed palette colour. */
@Composable
internal fun CardIconButton(
    enabled: Boolean,
    onClick: () -> Any?,
    width: Float,
    height: Float,
    bordered: Boolean,
    tint: Long,
    content: @Composable () -> Unit,
) = CardIconButton(enabled, onClick, width, height, bordered, tint.asColor(), content)

/**
 * The group card's menu (dropdownMenuContent) with ServerGroupCard's arguments: the selected
 * server's entries, the entries' item and the subscription's (extra) entry. The card's server
 * action does not take the entries' list, and the cards hand no entries (SectionCard), so that
 * item is never shown.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun GroupMenuContent(
    selection: GroupOptions?,
    entries: List<*>,
    expanded: MutableState<Boolean>,
    onServerAction: (VpnProfile) -> Unit,
    showExtra: Boolean,
    subscription: Subscription?,
    onExtra: (Any?) -> Unit,
    onFirst: (Any?) -> Unit,
    onSecond: (Any?) -> Unit,
    onThird: (Any?) -> Unit,
): @Composable ColumnScope.() -> Unit =
    dropdownMenuContent(selection, entries as List<Subscription>, expanded, {}, showExtra, subscription, onExtra, onFirst, onSecond, onThird)

/**
 * The home list's sections: one per subscription with its servers, in the subscriptions' order,
 * then the servers of no (known) subscription, if any.
 */
internal fun homeSections(servers: List<VpnProfile>, subscriptions: List<SubscriptionEntity>): List<SubscriptionSection> {
    // Servers with no subscription id group under null, which no subscription's id matches; each
    // group keeps the servers' incoming order.
    val bySubscription = servers.groupBy { it.subscriptionId }
    val known = subscriptions.map { it.id }.toSet()
    // Every subscription gets a section, even one without servers.
    val sections = subscriptions.map { entity ->
        SubscriptionSection(
            Subscription(
                entity.id, entity.name, entity.url, entity.lastSyncAt, entity.usedBytes, entity.totalBytes,
                entity.expiresAt, entity.infoMessage, entity.supportUrl,
            ),
            bySubscription[entity.id].orEmpty(),
        )
    }
    // Servers whose subscription is absent or not in the list go to one trailing section with no
    // subscription. That section is added only when it has servers, and it takes the key "".
    val rest = servers.filter { it.subscriptionId == null || it.subscriptionId !in known }
    return if (rest.isEmpty()) sections else sections + SubscriptionSection(null, rest)
}

/** A section-key list change of the list (collapsed keys, as sectionListContent hands it) as the view model's per-key expand / collapse. */
internal fun applyCollapsedKeys(old: Collection<String>, new: Any?, setExpanded: (String, Boolean) -> Unit) {
    // The new value must be a list of keys. Keys that turn up are collapsed and keys that are gone
    // are expanded, each once; unchanged keys cause no call. For example, old {a, b} and new [b,
    // c] collapse c and expand a.
    @Suppress("UNCHECKED_CAST")
    val keys = (new as List<String>).toSet()
    (keys - old.toSet()).forEach { setExpanded(it, false) }
    (old.toSet() - keys).forEach { setExpanded(it, true) }
}
