/*
 * Draws one of several Compose blocks, chosen by an integer kind that is fixed when the object is
 * built. Each constructor stores its arguments in the untyped payload, state and onClick fields.
 * Content() casts those fields back to concrete types for that kind, so arguments of the wrong
 * type fail with a ClassCastException during composition rather than at construction. Kind 0 is a
 * price switch row, 1 is a ranged number field bound to a MutableState, and 2 is two
 * connection-setting rows. Any other kind is a clickable title and subtitle row with a trailing
 * icon.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R
import app.billing.ConnectionSettings
import app.billing.MobilePlan

// One content block for several list items and cards; kind selects which one is drawn.
internal class ProfileCardContent private constructor(
    private val kind: Int,
    private val payload: Any?,
    private val state: Any?,
    private val onClick: Function<*>,
) {
    /**
     * Primary constructor used when the caller picks kind directly. Content() casts payload, state
     * and onClick by kind: 0 needs a MobilePlan, a PlansUiData and a () -> Unit; 2 needs
     * ConnectionSettings, a (Boolean) -> Unit and a (String) -> Unit.
     */
    constructor(payload: Any?, state: Any?, onClick: Function<*>, variant: Int) : this(
        kind = variant,
        payload = payload,
        state = state,
        onClick = onClick,
    )

    /**
     * Builds kind 1. The field roles are swapped here compared with the field names: payload holds
     * the edited text state, state holds the plan data, and onConfirm becomes the field's confirm
     * action.
     */
    constructor(plan: PlansUiData, value: MutableState<String>, onConfirm: () -> Unit) : this(
        kind = 1,
        payload = value,
        state = plan,
        onClick = onConfirm,
    )

    /**
     * Builds kind 3, which has no branch of its own in Content() and is drawn by the else branch:
     * the title goes in payload and the subtitle in state.
     */
    constructor(onClick: () -> Unit, title: String, subtitle: String) : this(
        kind = 3,
        payload = title,
        state = subtitle,
        onClick = onClick,
    )

    /**
     * The casts to MutableState<String> and to function types cannot check type arguments at
     * runtime, so a wrong type argument shows up only when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val plan = payload as MobilePlan
                // The price goes into the string resource by its toString, followed by a space and
                // a fixed suffix.
                val text = stringResource(R.string.plan_purchase_price, "${plan.price} \u20bd")
                val busy = (state as PlansUiData).isBusy
                // The same busy flag is passed as is and negated. SwitchRow decides what each
                // argument means.
                SwitchRow(text, busy, !busy, onClick as () -> Unit)
            }

            1 -> {
                val value = payload as MutableState<String>
                val text = value.value
                val plans = state as PlansUiData
                // Either bound is null when planConfig or its range is null, and the null is
                // passed on as is.
                val min = plans.planConfig?.range?.min
                val max = plans.planConfig?.range?.max
                // Both lambdas write the new text straight into the shared state. remember(value)
                // keeps the same lambda instances across recompositions while the same state
                // object is passed, and builds new ones if a different one arrives.
                val onValueChange = remember(value) { { newValue: String -> value.value = newValue } }
                val onEditFinished = remember(value) { { newValue: String -> value.value = newValue } }
                RangedNumberField(text, min, max, onValueChange, onEditFinished, onClick as () -> Unit, plans.isBusy)
            }

            2 -> {
                // For kind 2, state is the TLS toggle callback and onClick is the fingerprint
                // selection callback, which takes a String.
                val settings = payload as ConnectionSettings
                Column(Modifier.fillMaxWidth()) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the text column all the width left over, which keeps
                        // the switch at the row's end.
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(
                                "\u0424\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430\u0446\u0438\u044f TLS",
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Text(
                                "\u041e\u0431\u0445\u043e\u0434 \u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043e\u043a \u043f\u043e SNI: \u0440\u0430\u0437\u0431\u0438\u0432\u0430\u0435\u0442 TLS-\u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435 \u043d\u0430 \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u044b, \u0447\u0442\u043e\u0431\u044b DPI \u043d\u0435 \u0432\u0438\u0434\u0435\u043b \u0446\u0435\u043b\u044b\u0439 \u0430\u0434\u0440\u0435\u0441. \u0412\u043a\u043b\u044e\u0447\u0430\u0442\u044c, \u0435\u0441\u043b\u0438 \u043f\u0440\u043e\u0432\u0430\u0439\u0434\u0435\u0440 \u0440\u0435\u0436\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // state holds the toggle callback for this kind, not a PlansUiData.
                        Switch(checked = settings.tlsFragmentation, onCheckedChange = state as (Boolean) -> Unit)
                    }
                    // The divider uses the primary colour at 8% alpha.
                    HorizontalDivider(color = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f))
                    // The menu flag lives in this branch's place in the composition. It starts
                    // closed and resets whenever this branch leaves composition.
                    val menuExpanded = remember { mutableStateOf(false) }
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(
                                "uTLS-\u0444\u0438\u043d\u0433\u0435\u0440\u043f\u0440\u0438\u043d\u0442",
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Text(
                                "\u041c\u0430\u0441\u043a\u0438\u0440\u0443\u0435\u0442 TLS-\u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0434 \u0431\u0440\u0430\u0443\u0437\u0435\u0440 (chrome/safari/\u2026). \u00ab\u0410\u0432\u0442\u043e\u00bb \u2014 \u043a\u0430\u043a \u0432 \u0441\u0441\u044b\u043b\u043a\u0435 \u043f\u0440\u043e\u0444\u0438\u043b\u044f.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        Box {
                            // No keys are given, so the lambda is created once; it only touches
                            // menuExpanded, which is itself remembered and so stays the same
                            // object.
                            val openMenu = remember { { menuExpanded.value = true } }
                            TextButton(onClick = openMenu) {
                                FingerprintButtonLabel(settings)
                            }
                            val closeMenu = remember { { menuExpanded.value = false } }
                            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = closeMenu) {
                                // Gets both the selection callback and the menu flag, so the items
                                // can report a choice and close the menu themselves.
                                FingerprintMenuItems(onClick as (String) -> Unit, menuExpanded)
                            }
                        }
                    }
                }
            }

            else -> {
                // Reached for every kind other than 0, 1 and 2, including the kind-3 constructor.
                // clickable comes before padding, so the touch area includes the padding.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable(onClick = onClick as () -> Unit)
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(payload as String, style = MaterialTheme.typography.titleMedium)
                        Text(
                            state as String,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // A null contentDescription leaves the icon out of accessibility services.
                    Icon(U3.a_2.A(), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}
