/*
 * Renders one server group as a card made of four parts. A header row holds an expand arrow, a
 * preview of the group's servers, a title and the refresh, ping and menu buttons. A subscription
 * block shows remaining days, a usage bar, a memory readout, a note and a link chip, followed by
 * the server rows while expanded and a footer with the expiry date and server count. Every value
 * comes in through the constructor and is only read during invoke, and user actions go back out
 * through the callback parameters. The only state it writes is menuExpanded, which opens and
 * closes the group menu.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.icons.ExpandedIcon
import app.model.ContactItem
import app.billing.Subscription
import app.vectors.CollapsedIcon
import app.widgets.LinkChipContent
import com.dorrevo.vpnclient.R

/**
 * Holds a snapshot of everything one card needs; sizes such as padding, spacing and iconWidth are
 * plain Floats that are turned into dp where they are used.
 */
internal class ServerGroupCard(
    private val padding: Float,
    private val spacing: Float,
    private val rowSpacing: Float,
    private val subscription: Subscription?,
    private val note: String?,
    private val linkText: String?,
    private val expanded: Boolean,
    private val colors: ContactDesignPalette,
    private val group: Section,
    private val interactionSource: MutableInteractionSource,
    private val onClick: () -> Unit,
    private val loading: Boolean,
    private val onPing: (Section) -> Unit,
    private val iconWidth: Float,
    private val iconHeight: Float,
    private val compact: Boolean,
    private val title: String,
    private val titleStyle: TextStyle,
    private val bodyStyle: TextStyle,
    private val onRefreshSubscription: (Subscription) -> Unit,
    private val groupOptions: GroupOptions?,
    private val hasMenuActions: Boolean,
    private val menuEntries: List<*>,
    private val menuExpanded: MutableState<Boolean>,
    private val onServerLongClick: (ContactItem) -> Unit,
    private val onRename: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
    private val onRestart: (Any?) -> Unit,
    private val onStop: (Any?) -> Unit,
    private val remainingDays: Long?,
    private val totalMemory: Long,
    private val usedMemory: Long,
    private val barWidth: Float,
    private val noteStyle: TextStyle,
    private val onLinkClick: (String) -> Unit,
    private val itemSizes: Map<String, Long>,
    private val selectedKey: String?,
    private val onItemClick: (ContactItem) -> Unit,
    private val selectedIds: Set<String>,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The outer column stacks header, subscription block, server list and footer with the same
        // gap between sections; a section whose condition is false emits nothing and adds no gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            verticalArrangement = Arrangement.spacedBy(spacing.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(rowSpacing.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this inner row reacts to taps and takes all the width left after the
                // buttons. Indication is null, so a tap shows no ripple, while the shared
                // interactionSource still reports presses to anything observing it.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick
                        ),
                    horizontalArrangement = Arrangement.spacedBy(rowSpacing.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The box is sized apart from the icon so the arrow sits centered in a larger
                    // slot in compact mode: 28 dp around a 22 dp icon, against 16 dp around 16 dp
                    // otherwise.
                    Box(
                        modifier = Modifier.size(if (compact) 28.dp else 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            if (expanded) ExpandedIcon else CollapsedIcon,
                            contentDescription = null,
                            modifier = Modifier.size(if (compact) 22.dp else 16.dp),
                            tint = colors.accentColor
                        )
                    }
                    ServerPreview(group.servers, compact)
                    // weight(1f) lets the title take the remaining row width and give way first,
                    // ending in an ellipsis on one line, so a long title cannot push the buttons
                    // out of the row.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = colors.titleColor,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle
                    )
                }
                // Copying the property into a local lets the null check smart-cast it, so the
                // remembered lambda captures a non-null subscription.
                val currentSubscription = subscription
                if (currentSubscription != null) {
                    // In compact mode the refresh label is left out and only the icon button
                    // remains.
                    if (!compact) {
                        Text(
                            text = stringResource(R.string.subscription_refresh_label),
                            color = colors.secondaryTextColor,
                            style = bodyStyle
                        )
                    }
                    // Remembering the lambda keeps the same instance across recompositions until
                    // the callback or the subscription changes, so the button is not handed a new
                    // function each time.
                    val refreshAction = remember(onRefreshSubscription, currentSubscription) {
                        { onRefreshSubscription(currentSubscription) }
                    }
                    CardIconButton(
                        true,
                        refreshAction,
                        iconWidth,
                        iconHeight,
                        !compact,
                        content = CardButtonIcons.refresh
                    )
                }
                // Pinging is allowed only when the group has at least one server and no ping is
                // running; an empty group, or loading set to true, both give a disabled button.
                val canPing = !group.servers.isEmpty() && !loading
                val pingAction = remember(onPing, group) {
                    { onPing(group) }
                }
                // Unlike the refresh and menu buttons, ping passes the secondary text colour and
                // hands loading to its icon content.
                CardIconButton(
                    canPing,
                    pingAction,
                    iconWidth,
                    iconHeight,
                    !compact,
                    colors.secondaryTextColor,
                    LoadingIconContent(1, loading)
                )
                Box {
                    // The menu button is enabled only when there is something to show in the menu.
                    val hasMenu = groupOptions != null || hasMenuActions || !menuEntries.isEmpty()
                    val openMenu = remember(menuExpanded) {
                        { menuExpanded.value = true }
                    }
                    CardIconButton(
                        hasMenu,
                        openMenu,
                        iconWidth,
                        iconHeight,
                        !compact,
                        content = CardButtonIcons.more
                    )
                    if (hasMenu) {
                        // Closing is set up next to the menu because the DropdownMenu is composed
                        // only while hasMenu is true; with no menu the button stays disabled and
                        // menuExpanded is never read.
                        val closeMenu = remember(menuExpanded) {
                            { menuExpanded.value = false }
                        }
                        DropdownMenu(
                            expanded = menuExpanded.value,
                            onDismissRequest = closeMenu,
                            content = GroupMenuContent(
                                groupOptions,
                                menuEntries,
                                menuExpanded,
                                onServerLongClick,
                                hasMenuActions,
                                subscription,
                                onRename,
                                onDelete,
                                onRestart,
                                onStop
                            )
                        )
                    }
                }
            }
            // The usage row, note and link chip appear only for groups with a subscription; a
            // group without one goes straight to the server list or the footer.
            if (subscription != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val days = remainingDays
                    // With a known day count, the plural form is picked from its Int value and the
                    // Long is passed as the format argument; with null, a fixed string resource is
                    // shown instead. For days = 3, quantity and argument are both 3.
                    val daysText = if (days == null) {
                        null
                    } else {
                        pluralStringResource(2131558400, days.toInt(), days)
                    }
                    Text(
                        text = daysText ?: stringResource(2131689982),
                        color = colors.accentColor,
                        style = bodyStyle
                    )
                    Text(
                        text = "|",
                        color = colors.secondaryTextColor,
                        style = bodyStyle
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(5.dp)
                            .background(colors.trackColor, RoundedCornerShape(999.dp))
                    ) {
                        // barWidth is used as a fraction of the track width, so 0.25 fills a
                        // quarter of it and the track colour shows through the rest; both boxes
                        // share the 5 dp height and fully rounded ends.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(barWidth)
                                .height(5.dp)
                                .background(
                                    Brush.horizontalGradient(listOf(colors.progressStart, colors.progressEnd)),
                                    RoundedCornerShape(999.dp)
                                )
                        )
                    }
                    // A positive total shows used over total, both passed through formatBytes; a
                    // total of zero or less shows the used amount over a fixed symbol instead, as
                    // with usedMemory 512 and totalMemory 0.
                    val memoryText = if (totalMemory > 0) {
                        "${formatBytes(usedMemory)} / ${formatBytes(totalMemory)}"
                    } else {
                        "${formatBytes(usedMemory)} / \u221e"
                    }
                    Text(
                        text = memoryText,
                        color = colors.secondaryTextColor,
                        maxLines = 1,
                        style = bodyStyle
                    )
                }
                val noteText = note
                if (noteText != null) {
                    Text(
                        text = noteText,
                        color = colors.secondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = noteStyle
                    )
                }
                val link = linkText
                if (link != null) {
                    // The chip content is built from the palette and body style; the link text
                    // itself is not drawn here and is only passed to onLinkClick when the chip is
                    // tapped.
                    val linkAction = remember(onLinkClick, link) {
                        { onLinkClick(link) }
                    }
                    Surface(
                        modifier = Modifier.clickable(onClick = linkAction),
                        shape = RoundedCornerShape(12.dp),
                        color = colors.progressStart.copy(alpha = 0.12f),
                        content = LinkChipContent(colors, 7, bodyStyle)
                    )
                }
            }
            // Server rows are composed only while the card is expanded, after a divider in the
            // track colour, in the order of group.servers.
            if (expanded) {
                HorizontalDivider(color = colors.trackColor)
                for (item in group.servers) {
                    // Keying by id keeps each row's remembered click lambdas tied to that server
                    // when the list is reordered or an item is removed, instead of to its
                    // position.
                    key(item.id) {
                        // A server missing from itemSizes gets a null size, which is passed on
                        // unchanged. isSelected is false for every row when selectedKey is null,
                        // and isMultiSelected checks the separate selectedIds set.
                        val sizeBytes = itemSizes[item.id]
                        val isSelected = item.id == selectedKey
                        val clickAction = remember(onItemClick, item) {
                            { onItemClick(item) }
                        }
                        val isMultiSelected = selectedIds.contains(item.id)
                        // Long press is only offered for groups without a subscription.
                        val longClickAction = if (subscription == null) {
                            remember(onServerLongClick, item) {
                                { onServerLongClick(item) }
                            }
                        } else {
                            null
                        }
                        ActionButton(
                            item,
                            sizeBytes,
                            isSelected,
                            clickAction,
                            compact,
                            isMultiSelected,
                            longClickAction
                        )
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                // The footer always shows. It starts with the formatted expiry date, or "--" when
                // there is no subscription or its expiresAt is null, then a separator, the server
                // count and the noun form that pluralize picks for that count from three
                // candidates.
                val expiry = subscription?.expiresAt
                val expiryText = if (expiry != null) formatDate(expiry) else "--"
                Text(
                    text = "$expiryText \u00b7 ${group.servers.size} " + pluralize(
                        group.servers.size,
                        "\u0441\u0435\u0440\u0432\u0435\u0440",
                        "\u0441\u0435\u0440\u0432\u0435\u0440\u0430",
                        "\u0441\u0435\u0440\u0432\u0435\u0440\u043e\u0432"
                    ),
                    color = colors.secondaryTextColor,
                    style = bodyStyle
                )
            }
        }
    }
}
