package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.billing.VpnProfile
import com.dorrevo.vpnclient.R

// The parts ProfileEditorListBuilder (the servers list: header, search, expand / collapse
// actions, then one section card per section) builds its rows from. The
// section rows are LazyItemContent's, the search row ListItemComposable's.

/** The list's colours: the app palette. */
internal typealias ProfileColors = ContactDesignPalette

/** The row key of a section: the key selector applied to the section at the index. */
internal typealias ProfileItemKey = B0.g0_2

/** The content type of a row (the default one). */
internal typealias ProfileItemContentType = ListItemAccessor

/** The list's fixed rows. */
internal object ProfileEditorComposables {
    /** The row shown instead of the sections when there are none. */
    val emptyProfiles: @Composable LazyItemScope.() -> Unit = { EmptyListItem(this) }
}

/**
 * The list's header: its title with the add button ([onAdd]); while [expanded], the [items] as
 * chips, those whose id is in [selected] checked, a tap handing the server to [onSelect] (as a
 * section row's server tap does).
 */
@Suppress("UNUSED_PARAMETER")
internal fun ProfileListHeader(
    items: List<Any?>,
    onSelect: (Any?) -> Any?,
    selected: List<Any?>,
    expanded: Boolean,
    colors: ProfileColors,
    onToggle: (Any?) -> Any?,
    onAdd: () -> Any?,
    options: List<Any?>,
): @Composable LazyItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.servers_header_title), colors.textColor, style = MaterialTheme.typography.titleMedium)
        // The weighted row takes the width left after the title, which pushes the add button to
        // the end.
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = { onAdd() }) { Icon(Icons.Outlined.Add, contentDescription = null) }
        }
    }
    if (expanded && items.isNotEmpty()) {
        // The chip row scrolls sideways, so any number of servers fits on one line.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (item in items) {
                // Every item must be a VpnProfile; any other element throws a ClassCastException
                // here.
                val server = item as VpnProfile
                // The checked state compares server.id against selected by equality, so selected
                // must hold ids, not profiles.
                FilterChip(
                    selected = server.id in selected,
                    onClick = { onSelect(server) },
                    label = { Text(server.name, colors.textColor, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelMedium) },
                )
            }
        }
    }
}

/** The search row over the query [state] (ListItemComposable's search bar, [kind] 3). */
@Suppress("UNCHECKED_CAST")
internal fun ProfileListSection(state: MutableState<*>, kind: Int): @Composable LazyItemScope.() -> Unit = {
    ListItemComposable(state as MutableState<Any?>, kind)(this)
}

/**
 * Expand all / collapse all: hands each section key of [keys] with the new expanded state to
 * [onSetExpanded] (as LazyItemContent's header does for one); the buttons are off unless [enabled].
 */
internal fun ProfileListActions(
    onSetExpanded: (Any?, Any?) -> Any?,
    keys: List<Any?>,
    enabled: Boolean,
    colors: ProfileColors,
): @Composable LazyItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.End) {
        // Each key gets its own onSetExpanded call. With an empty keys list the tap does nothing.
        IconButton(onClick = { keys.forEach { onSetExpanded(it, true) } }, enabled = enabled) {
            Icon(Icons.Outlined.ExpandMore, contentDescription = null, tint = colors.secondaryTextColor.asColor())
        }
        IconButton(onClick = { keys.forEach { onSetExpanded(it, false) } }, enabled = enabled) {
            Icon(Icons.Outlined.ExpandLess, contentDescription = null, tint = colors.secondaryTextColor.asColor())
        }
    }
}

/** One section row (LazyItemContent) with the builder's loose types. */
@Suppress("UNCHECKED_CAST")
internal fun ProfileListItem(
    sections: List<Any?>,
    collapsedKeys: List<Any?>,
    pingingProfileId: String,
    selectedProfileId: String,
    onSetExpanded: (Any?, Any?) -> Any?,
    keys: ArrayList<Any?>,
    allSections: List<Any?>,
    onMove: (Any?, Any?) -> Any?,
    onSelect: (Any?) -> Any?,
    onLongPress: (Any?) -> Any?,
    onRefresh: (Any?) -> Any?,
    onOpenLink: (Any?) -> Any?,
    onRename: (Any?) -> Any?,
    onPing: (Any?) -> Any?,
    onDeleteServers: (Any?) -> Any?,
    onEdit: (Any?) -> Any?,
    onDelete: (Any?) -> Any?,
    query: MutableState<*>,
    latencies: Map<Any?, Any?>,
    pingingIds: Set<Any?>,
): @Composable LazyItemScope.(Int) -> Unit {
    // These generic casts are unchecked, so a wrong element type fails only when the row reads
    // that element, not here.
    val row = LazyItemContent(
        sections as List<Section>, collapsedKeys as List<String>, pingingProfileId, selectedProfileId, onSetExpanded,
        keys as ArrayList<Any>, allSections as List<Section>, onMove, onSelect, onLongPress, onRefresh, onOpenLink,
        onRename, onPing, onDeleteServers, onEdit, onDelete, query as MutableState<String>,
        latencies as Map<String, Any?>, pingingIds as Set<String>,
    )
    // The row content is built once per call and shared by every index; each invocation only
    // passes the index through.
    return { index -> row.invoke(this, index) }
}
