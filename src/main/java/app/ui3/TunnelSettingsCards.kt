/*
 * Renders one of four tunnel-settings sections, chosen by variant: 0 is the kill-switch
 * explanation and toggle, 1 is the automatic-server toggle, 2 is a custom DNS field, and any other
 * value is a ping-check URL field. Every section reads its current value from settings and reports
 * edits only through onChange. The toggles pass it a Boolean and the text fields pass it a String,
 * so the caller must tell them apart by variant or by type. The toggles push each change at once,
 * while the text fields keep their own draft and push it only on the keyboard Done action.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.billing.TunnelSettings
import com.dorrevo.vpnclient.R
import validation.InputValidators

// Содержимое секций настроек туннеля; variant выбирает секцию.
class TunnelSettingsCards(
    val settings: TunnelSettings,
    val onChange: (Any) -> Unit,
    val variant: Int
) {
    @Composable
    operator fun invoke(scope: Any) = when (variant) {
        0 -> scope.run { // содержимое AnimatedVisibility
            Column {
                Text(
                    text = stringResource(R.string.kill_switch_explanation),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // A faint line, the outline colour at 15% alpha, separates the explanation from
                // the toggle row.
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the texts all the width left after the Switch, so a long
                    // subtitle wraps instead of pushing the Switch off the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.kill_switch_title),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = stringResource(R.string.kill_switch_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The switch shows settings.killSwitchEnabled and hands the toggle straight
                    // to onChange; its position changes only when the settings change.
                    Switch(checked = settings.killSwitchEnabled, onCheckedChange = onChange)
                }
            }
        }
        // Unlike variant 0, there is no explanation text or divider here; the row layout and
        // Switch binding are otherwise the same.
        1 -> scope.run { // содержимое карточки с переключателем
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.auto_server_title),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = stringResource(R.string.auto_server_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Same pattern as variant 0, but bound to autoServerEnabled.
                    Switch(checked = settings.autoServerEnabled, onCheckedChange = onChange)
                }
            }
        }
        2 -> scope.run { // содержимое карточки со своим DNS-сервером
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = "Свой DNS-сервер",
                    style = MaterialTheme.typography.titleMedium
                )
                // The text shown in the UI states that an empty value selects the built-in
                // resolver, which is why blank input is never flagged below.
                Text( // пояснение что такое — форматы
                    text = "Против подмены/блокировки DNS и для приватности. Пусто — встроенный DoH. Форматы: https:// (DoH), quic+local:// (DoQ), tcp://, IP. Нажмите «Готово» для применения.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // rememberSaveable keeps the draft across configuration changes and state restore,
                // and it is seeded from settings only on first composition. The focus flag below
                // uses plain remember, so it resets to false after recreation.
                var dns by rememberSaveable { mutableStateOf(settings.customDns) }
                var dnsFocused by remember { mutableStateOf(false) }
                // подтягиваем новое значение из настроек, пока поле не редактируется
                LaunchedEffect(settings.customDns) {
                    // This effect is keyed on settings.customDns, so it reruns only when that
                    // value changes. If the field is unfocused, the draft is replaced; if it is
                    // focused, the user's typing is kept, and the new value is not applied later
                    // on blur unless settings change again.
                    if (!dnsFocused) dns = settings.customDns
                }
                // Blank input is never flagged. Any other input is trimmed before validation, so
                // surrounding spaces alone never cause the error; for example, "   " shows no
                // error.
                val dnsInvalid = dns.isNotBlank() && !InputValidators.isValidDnsServer(dns.trim())
                // Typing changes only the local draft, and onChange(dns) fires only from the Done
                // key, passing the text as typed. The error label and error styling follow
                // dnsInvalid but do not block the Done action.
                TextField(
                    value = dns,
                    onValueChange = { dns = it },
                    modifier = Modifier.fillMaxWidth().onFocusChanged { dnsFocused = it.isFocused },
                    placeholder = { Text("https://dns.example/dns-query") },
                    supportingText = if (dnsInvalid) { { Text("Неверный формат") } } else null,
                    isError = dnsInvalid,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onChange(dns) }),
                    singleLine = true
                )
            }
        }
        else -> scope.run { // содержимое карточки с URL проверки пинга
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = "URL проверки пинга",
                    style = MaterialTheme.typography.titleMedium
                )
                Text( // пояснение что такое
                    text = "Через него измеряется реальный пинг сервера (запрос идёт по туннелю). Должен отвечать 204/200 без тела. Пусто — встроенный gstatic. Меняйте, если этот адрес блокируют. Нажмите «Готово» для применения.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // This field uses the same draft-and-sync scheme as the DNS field, bound to
                // settings.pingTestUrl.
                var pingUrl by rememberSaveable { mutableStateOf(settings.pingTestUrl) }
                var pingUrlFocused by remember { mutableStateOf(false) }
                // подтягиваем новое значение из настроек, пока поле не редактируется
                LaunchedEffect(settings.pingTestUrl) {
                    // As with DNS, an update arriving while the field is focused is skipped and
                    // not reapplied when focus leaves.
                    if (!pingUrlFocused) pingUrl = settings.pingTestUrl
                }
                // Blank passes as the built-in default; any other text is trimmed and checked with
                // isValidPingUrl.
                val pingUrlInvalid = pingUrl.isNotBlank() && !InputValidators.isValidPingUrl(pingUrl.trim())
                // KeyboardType.Uri only changes the on-screen keyboard layout. The value still
                // reaches onChange only on Done, as typed, whether or not it is flagged as
                // invalid.
                TextField(
                    value = pingUrl,
                    onValueChange = { pingUrl = it },
                    modifier = Modifier.fillMaxWidth().onFocusChanged { pingUrlFocused = it.isFocused },
                    placeholder = { Text("https://ping.example/generate_204") },
                    supportingText = if (pingUrlInvalid) { { Text("Неверный формат") } } else null,
                    isError = pingUrlInvalid,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onChange(pingUrl) }),
                    singleLine = true
                )
            }
        }
    }
}
