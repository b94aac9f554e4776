package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.RoutingMode
import app.ui.DomainSaveHandler
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R

/*
 * The settings tab's routing card and the routing editor (ContactUiHelpers.RoutingSection, whose
 * restart lambda is ContentComposable). The editor edits four states (mode, the custom domains one
 * a line, the LAN+RU bypass and the custom domains of subscription mode) and saves them together
 * through DomainSaveHandler, as BackHandlerAction's kinds seed and save them.
 */

private val routingModeLabels = mapOf(
    RoutingMode.SUBSCRIPTION to R.string.routing_mode_subscription,
    RoutingMode.GLOBAL to R.string.routing_mode_global,
    RoutingMode.CUSTOM_DOMAINS to R.string.routing_mode_custom_domains,
)

/** The routing editor: mode choice, the custom domains and the subscription-mode switches. */
@Composable
internal fun RoutingEditor(
    mode: RoutingMode,
    domains: String,
    bypassLanRu: Boolean,
    subscriptionCustomDomains: Boolean,
    onModeChange: (Any?) -> Any?,
    onDismiss: () -> Any?,
    onDomainsChange: (Any?) -> Any?,
    onBypassLanRuChange: (Any?) -> Any?,
    onSubscriptionCustomDomainsChange: (Any?) -> Any?,
    onSave: () -> Any?,
) {
    // Dismissing only closes the editor; the edited values are not saved.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = { Text(stringResource(R.string.routing_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The radio rows follow the enum order, and every entry needs a label in
                // routingModeLabels, or getValue throws.
                RoutingMode.entries.forEach { option ->
                    Row(
                        Modifier.fillMaxWidth().selectable(selected = option == mode, onClick = { onModeChange(option) }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onClick null, the row's selectable takes the tap for the whole row.
                        RadioButton(selected = option == mode, onClick = null)
                        Text(stringResource(routingModeLabels.getValue(option)), Modifier.padding(start = 8.dp))
                    }
                }
                // The bypass and the extra domains apply in subscription mode only (ConfigBuilder).
                if (mode == RoutingMode.SUBSCRIPTION) {
                    SwitchRow(R.string.routing_bypass_lan_ru, bypassLanRu) { onBypassLanRuChange(it) }
                    SwitchRow(R.string.routing_subscription_custom_domains, subscriptionCustomDomains) { onSubscriptionCustomDomainsChange(it) }
                }
                // The domains field shows in subscription and custom-domains modes; in global mode
                // it is hidden, but its value is kept.
                if (mode != RoutingMode.GLOBAL) {
                    OutlinedTextField(
                        value = domains,
                        onValueChange = { onDomainsChange(it) },
                        label = { Text(stringResource(R.string.routing_domains_label)) },
                        minLines = 3,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = { onSave() }) { Text(stringResource(R.string.save_label)) } },
        dismissButton = { TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.cancel_label)) } },
    )
}

@Composable
private fun SwitchRow(label: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight pushes the switch to the row's end.
        Text(stringResource(label), Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/**
 * The settings tab's routing card: the saved mode; a tap seeds the editor from the saved settings
 * (custom domains one a line) and opens it; save hands the four values to DomainSaveHandler and
 * closes it. The handler's result (the active profile, when connected) reconnects.
 */
@Composable
internal fun RoutingSettingsCard() {
    val state = LocalSettingsState.current
    val activity = LocalContext.current as MainActivity
    val scope = rememberCoroutineScope()
    val messages = remember { SnackbarHostState() }
    // The save handler is built once, so it reads the settings through this updated state to get
    // the latest values.
    val current = rememberUpdatedState(state)
    // The open action overwrites these four before the editor first shows.
    val mode = remember { mutableStateOf(RoutingMode.SUBSCRIPTION) }
    val domains = remember { mutableStateOf("") }
    val bypassLanRu = remember { mutableStateOf(false) }
    val subscriptionCustomDomains = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    // One handler per activity; a new activity gets a new one.
    val save = remember(activity) {
        DomainSaveHandler(scope, activity, { activity.viewModel.reconnect() }, messages, current)
    }
    // BackHandlerAction's default kind seeds the editor from the saved settings and opens it; kind 1 saves and closes it.
    val open = BackHandlerAction(state, mode, domains, bypassLanRu, subscriptionCustomDomains, editing, 2)
    val saveAndClose = BackHandlerAction(save, mode, domains, bypassLanRu, subscriptionCustomDomains, editing, 1)
    // The save messages show under the card (not inside it: its click merges its texts).
    Column {
        Card(Modifier.fillMaxWidth().clickable { open.invoke() }) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.routing_title), fontWeight = FontWeight.SemiBold)
                // getValue throws if the saved mode has no label.
                Text(stringResource(routingModeLabels.getValue(state.routingSettings.mode)), style = MaterialTheme.typography.bodySmall)
            }
        }
        SnackbarHost(messages)
    }
    // The editor is in the composition only while editing is true.
    if (editing.value) {
        RoutingEditor(
            mode.value, domains.value, bypassLanRu.value, subscriptionCustomDomains.value,
            { mode.value = it as RoutingMode }, { editing.value = false },
            { domains.value = it as String }, { bypassLanRu.value = it as Boolean }, { subscriptionCustomDomains.value = it as Boolean },
            saveAndClose,
        )
    }
}
