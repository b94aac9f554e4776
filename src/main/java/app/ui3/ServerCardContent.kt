/*
 * Puts two Compose UIs behind one callable object. One is a profile list built from the main UI
 * state and the account's pending payment. The other is the auto-sync settings card, with an
 * enable switch and an interval field. Each public constructor sets the kind and stores its
 * arguments in untyped fields. invoke casts those fields back per kind, so the slot each
 * constructor fills must match the cast that reads it.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.billing.AutoSyncSettings
import app.billing.MobileAccount

// Kind 0 renders a lazy list item, kind 1 the content of the auto-sync card.
internal class ServerCardContent private constructor(
    private val kind: Int,
    private val state: Any,
    private val data: Any,
    private val onAction: Any,
    private val onSelect: Any,
) {

    /**
     * Kind 1: the settings go to state, the interval text holder to data, the text callback to
     * onAction and the switch callback to onSelect.
     */
    constructor(
        item: AutoSyncSettings,
        title: MutableState<String>,
        content: (String) -> Unit,
        option: (Boolean) -> Unit,
    ) : this(1, item, title, content, option)

    /**
     * The two callbacks cross over. onAction lands in the onAction slot and onArgAction in the
     * onSelect slot, which is how kind 0 casts them back.
     */
    constructor(
        state: MainUiState,
        data: MobileAccount,
        onArgAction: () -> Unit,
        onAction: (Any?) -> Unit,
    ) : this(0, state, data, onAction, onArgAction)

    /**
     * The casts cannot be checked at runtime for function and generic types, so a slot holding the
     * wrong type fails only where it is called or read.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Every kind other than 0 falls through to the settings card.
        when(kind) {
            0 -> {
                val mainUiState = state as MainUiState
                val account = data as MobileAccount
                // Of the account, only its pending payment reaches the list.
                val pending = account.pendingPayment
                ContactUiHelpers.ProfileList(mainUiState, pending, onSelect as () -> Unit, onAction as (Any?) -> Unit)
            }
            else -> {
                val settings = state as AutoSyncSettings
                val item = data as MutableState<String>
                val onValueChange = onAction as (String) -> Unit
                val onCheckedChange = onSelect as (Boolean) -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Header row: the text column takes weight 1, so it fills whatever width the
                    // switch leaves.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            Text(
                                text = stringResource(Res.string.autoSync_title),
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Text(
                                text = stringResource(Res.string.autoSync_summary),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // The switch only shows settings.enabled; it moves only when the caller
                        // updates the settings in response to onCheckedChange.
                        Switch(
                            checked = settings.enabled,
                            onCheckedChange = onCheckedChange,
                        )
                    }
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f),
                    )
                    // Reading item.value during composition makes the field recompose whenever the
                    // holder changes.
                    val header = item.value
                    // New text is written into item before the callback runs, so the field shows
                    // typed input even if the callback ignores it. The field is disabled while
                    // auto-sync is off. The number keyboard is only a hint, so the callback can
                    // still receive non-digit text.
                    OutlinedTextField(
                        value = header,
                        onValueChange = { newValue ->
                            item.value = newValue
                            onValueChange(newValue)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 14.dp),
                        enabled = settings.enabled,
                        label = { Text(stringResource(Res.string.syncInterval_label)) },
                        supportingText = { Text(stringResource(Res.string.syncInterval_hint)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }
            }
        }
    }
}
