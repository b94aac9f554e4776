/*
 * Builds the content of a dropdown menu as a column-scoped lambda. It has up to three actions on
 * the selected contact, then one entry for the whole subscription list, then an optional extra
 * entry. Each entry runs its callback first and then closes the menu by writing false to the
 * shared expanded state. The caller owns that state and must pass the same instance the menu
 * reads.
 */
package app.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.model.SubscriptionInfo
import app.model.ContactItem
import app.model.link

internal fun dropdownMenuContent(
    selection: ContactItem?,
    items: List<SubscriptionInfo>,
    expandedState: MutableState<Boolean>,
    onItemClick: (List<SubscriptionInfo>) -> Unit,
    showExtra: Boolean,
    extraItem: SubscriptionInfo?,
    onExtraClick: (SubscriptionInfo) -> Unit,
    onFirstClick: (ContactItem) -> Unit,
    onSecondClick: (ContactItem) -> Unit,
    onThirdClick: (ContactItem) -> Unit
): @Composable ColumnScope.() -> Unit = {
    if (selection != null) {
        DropdownMenuItem(
            text = { ComposedSlot(ContactTextStyles.contactGridStyle) },
            onClick = {
                onFirstClick(selection)
                expandedState.value = false
            },
        )
        DropdownMenuItem(
            text = { ComposedSlot(ContactTextStyles.contactBodyStyle) },
            onClick = {
                onSecondClick(selection)
                expandedState.value = false
            },
        )
        // The third contact action shows only when the contact's link is at most 2400 characters
        // long. A 2401-character link hides it, and the first two actions stay.
        if (selection.link.length <= 2400) {
            DropdownMenuItem(
                text = { ComposedSlot(ContactTextStyles.contactAccentStyle) },
                onClick = {
                    onThirdClick(selection)
                    expandedState.value = false
                },
            )
        }
    }
    if (!items.isEmpty()) {
        // The divider and list entry appear only for a non-empty list. The callback gets the whole
        // list, not one item.
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.16f))
        DropdownMenuItem(
            text = { ComposedSlot(ContactTextStyles.contactSelectedStyle) },
            onClick = {
                onItemClick(items)
                expandedState.value = false
            },
        )
    }
    if (showExtra) {
        // The extra entry needs both the flag and a non-null item. If showExtra is true but the
        // item is null, nothing is drawn, not even the divider.
        if (extraItem != null) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.16f))
            DropdownMenuItem(
                text = { ComposedSlot(ContactTextStyles.contactTabStyle) },
                onClick = {
                    onExtraClick(extraItem)
                    expandedState.value = false
                },
            )
        }
    }
}
