/*
 * Lays out a numeric-entry form in a padded column: a label, a single-line text field, a row of
 * four preset chips, a usage line and a submit button. All values and callbacks come in through
 * the constructor, so the card keeps no state of its own; the caller must feed back the edited
 * title and chosen preset and rebuild the card to show changes. Pressing Done on the keyboard and
 * tapping the button both call onClick.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

class SettingsCard(
    private val config: ContactDesignPalette,
    private val onClick: () -> Unit,
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val used: Int,
    private val limit: Int,
    private val checked: Boolean,
    private val enabled: Boolean,
    private val selected: Int,
    private val onOptionSelect: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {

        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {

            // Strings in this card are looked up by raw numeric resource id rather than an R
            // constant.
            val text = stringResource(2131689823)
            Text(text, color = config.secondaryTextColor, style = MaterialTheme.typography.labelMedium)
            // The Number keyboard type is only a hint to the input method, so onValueChange can
            // still receive text that is not digits.
            OutlinedTextField(
                value = title,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily.Monospace
                ),
                suffix = { PaletteContent(config, 2)() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onClick() }),
                singleLine = true
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip is marked selected only when selected equals its value exactly, so any
                // other value highlights none; tapping a chip passes its value to onOptionSelect.
                for (value in listOf(100, 300, 500, 1000)) {
                    OptionChip(
                        Modifier.weight(1f),
                        value,
                        selected == value,
                        { onOptionSelect.invoke(value) }
                    )
                }
            }

            val text2 = stringResource(2131689825, used, limit)
            Text(text2, color = config.secondaryTextColor, style = MaterialTheme.typography.bodySmall)
            // A blank title is formatted as 0 so the button text never gets an empty argument.
            val string = stringResource(
                2131689826,
                if (title.isBlank()) "0" else title
            )

            val checked1 = checked

            // The button is enabled only when checked is false and enabled is true, so checked set
            // to true disables it whatever enabled says.
            SettingsButton(string, checked1,
                !checked1 && enabled,
                onClick)


        }
    }
}
