/*
 * Draws one of two settings cards, chosen by variant: the sort card offers server ordering and the
 * theme card offers appearance modes. Each card is a padded column holding a title and a row of
 * equal-width ActionButtons, and the button whose value matches the current AppearanceSettings
 * field is shown as selected. Taps change nothing here; they pass the chosen ServerSortMode or
 * ThemeMode to onSelect, so the highlight moves only after the caller stores the choice and
 * supplies new settings.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.ServerSortMode
import app.billing.AppearanceSettings
import app.billing.ThemeMode
import com.dorrevo.vpnclient.R

internal class SettingsCardContent(
    private val variant: Int,
    private val settings: AppearanceSettings,
    private val onSelect: (Any) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only 0x00 selects the sort card; every other variant, including negative or unexpected
        // values, falls through to the theme card.
        when (variant) {
            0x00 -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(stringResource(R.string.server_sort_title), style = MaterialTheme.typography.titleMedium)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val defaultLabel = stringResource(R.string.server_sort_default)
                        // The sort mode is compared against ServerSortMode values, and onSelect
                        // receives those same ServerSortMode values, so selection and callback stay
                        // matched.
                        val defaultSelected = settings.serverSortMode == ServerSortMode.DEFAULT
                        // Each callback is remembered with onSelect as its key, so ActionButton
                        // gets the same lambda across recompositions, and a new lambda only when
                        // onSelect itself changes.
                        val onDefault = remember(onSelect) { { onSelect(ServerSortMode.DEFAULT) } }
                        // weight(1f) on every button splits the row evenly, so two buttons each
                        // take half of the width left after the 8 dp gap, and three buttons take a
                        // third each.
                        ActionButton(onDefault, Modifier.weight(1f), defaultLabel, defaultSelected)
                        val pingLabel = stringResource(R.string.server_sort_ping)
                        val pingSelected = settings.serverSortMode == ServerSortMode.PING
                        val onPing = remember(onSelect) { { onSelect(ServerSortMode.PING) } }
                        ActionButton(onPing, Modifier.weight(1f), pingLabel, pingSelected)
                    }
                }
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Used as an expression with no else branch, this when must cover every
                    // ThemeMode value, so adding a mode will not compile until a branch is added
                    // here, and a matching button should also be added below.
                    val themeLabel =
                        when (settings.themeMode) {
                            ThemeMode.SYSTEM -> stringResource(R.string.theme_system)
                            ThemeMode.LIGHT -> stringResource(R.string.theme_light)
                            ThemeMode.DARK -> stringResource(R.string.theme_dark)
                        }
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(stringResource(R.string.theme_title), style = MaterialTheme.typography.titleMedium)
                        // theme_summary is formatted with the label of the active mode, so the
                        // summary names the current theme as well as the highlighted button.
                        Text(
                            stringResource(R.string.theme_summary, themeLabel),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The mode is read once and compared three times, so all buttons test
                        // against the same value and exactly one of the three is shown as
                        // selected.
                        val themeMode = settings.themeMode
                        val systemLabel = stringResource(R.string.theme_system)
                        val onSystem = remember(onSelect) { { onSelect(ThemeMode.SYSTEM) } }
                        ActionButton(onSystem, Modifier.weight(1f), systemLabel, themeMode == ThemeMode.SYSTEM)
                        val lightLabel = stringResource(R.string.theme_light)
                        val onLight = remember(onSelect) { { onSelect(ThemeMode.LIGHT) } }
                        ActionButton(onLight, Modifier.weight(1f), lightLabel, themeMode == ThemeMode.LIGHT)
                        val darkLabel = stringResource(R.string.theme_dark)
                        val onDark = remember(onSelect) { { onSelect(ThemeMode.DARK) } }
                        ActionButton(onDark, Modifier.weight(1f), darkLabel, themeMode == ThemeMode.DARK)
                    }
                }
            }
        }
    }
}
