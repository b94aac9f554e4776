/*
 * Puts four composable contents behind one SuspendBlock invoke. Each constructor stores its
 * arguments in untyped fields plus a kind tag, and invoke casts them back according to that tag.
 * The two typed constructors fix kind 0 or 1. Kinds 2 and 3 come from the general constructor,
 * whose caller picks the tag and must pass a value, state and callback whose types match it. A
 * mismatch is not caught at construction; it fails only when invoke runs a cast or calls the
 * callback.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.SelectableItem
import com.dorrevo.vpnclient.R

// =====================
// Composable content chosen by `kind`: 0 is a text field with a leading icon, a placeholder and a
// clear icon, 1 is a text field styled by the palette, 2 and 3 are buttons that hand an item or a
// list to the callback.
// =====================
internal class DispatchLambda : SuspendBlock {
    /**
     * Holds the text for kinds 0 and 1, a single SelectableItem for kind 2, and a list for any
     * other kind.
     */
    private val value: Any?
    private val callback: (Nothing) -> Unit
    /**
     * Holds the clear action for kind 0, the palette for kind 1, and the dialog visibility flag
     * otherwise.
     */
    private val state: Any?
    private val kind: Int
    
    /**
     * The kind is taken as given. Every value other than 0, 1 and 2 goes to the list branch, so
     * kind 3 and kind 7 both confirm a list.
     */
    constructor(callback: (Nothing) -> Unit, value: Any, state: MutableState<Boolean>, kind: Int) {
        this.value = value; this.callback = callback; this.state = state; this.kind = kind
    }
    
    /**
     * Kind 1 keeps the palette in the state slot, so here state is a style source, not a
     * visibility flag.
     */
    constructor(palette: ContactDesignPalette, value: String, callback: (String) -> Unit) {
        this.value = value; this.callback = callback; this.state = palette; this.kind = 1
    }
    
    /**
     * Always kind 0: state is the clear action. It is cast to a non-null function when
     * composed, so it must be non-null by then.
     */
    constructor(value: String, state: (() -> Unit)?, callback: (String) -> Unit) {
        this.value = value; this.callback = callback; this.state = state; this.kind = 0
    }
    
    /**
     * Casts to generic types such as function types and MutableState<Boolean> are checked only
     * against the raw class at runtime. A callback with the wrong parameter type therefore fails
     * when it is called, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable override fun invoke() {
        when (this.kind) {
            0 -> {
                // A kind 0 instance has a String value, so this cast cannot fail for it.
                val text = this.value as String
                val onClear = this.state as () -> Unit
                val onValueChange = this.callback as (String) -> Unit
                Row(
                    modifier = Modifier.padding(horizontal = 13.dp, vertical = 11.dp),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The search icon turns primary once any text is present, for example after
                    // typing "a", and returns to onSurfaceVariant when the text is emptied.
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = if (text.isNotEmpty()) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    )

                    // The Box stacks the hint and the field at the start edge, so the placeholder
                    // sits where typed text begins. weight(1f) gives the Box the width left
                    // between the two icons.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // BasicTextField draws no background, so the hint composed beneath it
                        // shows through while the text is empty.
                        if (text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.search_hint),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        BasicTextField(
                            value = text,
                            onValueChange = onValueChange,
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = MaterialTheme.typography.bodyMedium.copy(
                                color = MaterialTheme.colorScheme.onSurface,
                            ),
                            singleLine = true,
                            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        )
                    }

                    // The clear icon exists only while there is text, so onClear can only be
                    // triggered on non-empty input.
                    if (text.isNotEmpty()) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp).clickable(onClick = onClear),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
            1 -> {
                val uiState = this.state as ContactDesignPalette
                val text = this.value as String
                val onValueChange = this.callback as (String) -> Unit
                // Kind 1 has no hint or icons. Its decorationBox only places the inner field, so
                // the modifier padding is the only spacing, with the text color taken from the
                // palette at 14 sp over an 18 sp line height.
                BasicTextField(
                    value = text,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp, vertical = 11.dp),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = uiState.textColor.asColor(),
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField -> innerTextField() },
                )
            }
            2 -> {
                val item = this.value as SelectableItem
                val dialogState = this.state as MutableState<Boolean>
                val onSelect = this.callback as (SelectableItem) -> Unit
                // The confirm lambda is rebuilt only when one of the three keys changes, so
                // recompositions reuse the same click handler.
                val onConfirm = remember(onSelect, item, dialogState) {
                    {
                        // The selection is reported before the dialog flag is cleared, so onSelect
                        // runs while the flag is still true.
                        onSelect(item)
                        dialogState.value = false
                    }
                }
                // The label is the platform's own OK string, not an app resource.
                TextButton(onClick = onConfirm) {
                    Text(
                        text = stringResource(android.R.string.ok),
                    )
                }
            }
            else -> {
                // A kind outside 0 to 2 whose value is not a List throws here.
                val items = this.value as List<*>
                val onSelect = this.callback as (List<*>) -> Unit
                val dialogState = this.state as MutableState<Boolean>
                // This branch is keyed like kind 2. The whole list is handed to onSelect in one
                // call, and only then is the dialog closed.
                val onConfirm = remember(onSelect, items, dialogState) {
                    {
                        onSelect(items)
                        dialogState.value = false
                    }
                }
                TextButton(onClick = onConfirm) {
                    Text(
                        text = stringResource(android.R.string.ok),
                    )
                }
            }
        }
    }
}
