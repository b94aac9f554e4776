/*
 * Renders one of two composable sections: a payment card with loading, pending-payment and
 * selected-plan details plus a pay button, or a pair of numeric text fields. Each public
 * constructor packs its arguments into the same five untyped slots and fixes the variant. invoke
 * then casts the slots back by position, so the slot order in each constructor and in each branch
 * of invoke must match. The payment branch only reads PaymentUiState and the draft. The field
 * branch writes typed text into the given MutableStates before forwarding it to the callbacks.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.billing.MobilePaymentDraft
import app.billing.MobilePendingPayment
import app.billing.MuxSettings

/**
 * Both layouts share these slots. For variant 0 they hold the colors, UI state, open-payment
 * callback, draft and pay callback. For variant 1 they hold the mux settings, first state, first
 * callback, second state and second callback.
 */
class PlanSectionContent private constructor(
    private val variant: Int,
    private val source: Any,
    private val state: Any,
    private val onEvent: Function1<*, Unit>,
    private val detail: Any?,
    private val handler: Function<Unit>,
) {

    /**
     * Builds the two-field layout as variant 1.
     */
    constructor(
        mux: MuxSettings,
        firstValue: MutableState<String>,
        onFirstValueChange: (String) -> Unit,
        secondValue: MutableState<String>,
        onSecondValueChange: (String) -> Unit,
    ) : this(1, mux, firstValue, onFirstValueChange, secondValue, onSecondValueChange)

    /**
     * Builds the payment layout as variant 0; onOpenPayment goes into the callback slot and onPay
     * into the last slot, which the payment branch casts to a no-argument function.
     */
    constructor(
        colors: CardTextColors,
        uiState: PaymentUiState,
        draft: MobilePaymentDraft?,
        onPay: () -> Unit,
        onOpenPayment: (MobilePendingPayment) -> Unit,
    ) : this(0, colors, uiState, onOpenPayment, draft, onPay)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                val colors = source as CardTextColors
                val uiState = state as PaymentUiState
                // This cast is unchecked, so a callback with the wrong parameter type would only
                // fail when it is invoked.
                val onOpenPayment = onEvent as (MobilePendingPayment) -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth().padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = stringResource(2131689831),
                        color = colors.primaryText,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // While loading, a spinner row appears under the title and the pay button
                    // below is disabled.
                    if (uiState.isLoading) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                            )
                            Text(
                                text = stringResource(2131689830),
                                color = colors.secondaryText,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // A pending payment takes the place of the selected plan summary.
                    val shownPending = uiState.pendingPayment?.let { payment ->
                        Text(
                            text = stringResource(2131689804, payment.orderId),
                            color = colors.primaryText,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // A null or blank comment, for example three spaces, skips the note line.
                        val note = payment.comment?.takeIf { it.isNotBlank() }
                        if (note != null) {
                            Text(
                                text = stringResource(2131689800, note),
                                color = colors.secondaryText,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Without a non-blank payment URL the open button is not shown.
                        if (payment.paymentUrl.isNotBlank()) {
                            // The click lambda is remembered with onOpenPayment and payment as
                            // keys, so it is rebuilt only when either one changes.
                            TextButton(
                                onClick = remember(onOpenPayment, payment) { { onOpenPayment(payment) } },
                            ) {
                                OpenPaymentLabel()
                            }
                        }
                        // The let block ends with Unit, so shownPending is non-null exactly when a
                        // pending payment exists and null when pendingPayment is null.
                        Unit
                    }
                    // The draft summary appears only when there is no pending payment; a null
                    // draft shows nothing here.
                    if (shownPending == null) {
                        val draft = detail as MobilePaymentDraft?
                        if (draft != null) {
                            // Each known plan code maps to its own label; any other code, such as
                            // "2m", uses the fallback in the else branch.
                            val planLabel = when (draft.planCode) {
                                "1m" -> stringResource(2131689810)
                                "3m" -> stringResource(2131689812)
                                "6m" -> stringResource(2131689814)
                                "7d" -> stringResource(2131689816)
                                "12m" -> stringResource(2131689808)
                                "topup" -> stringResource(2131689817)
                                else -> stringResource(2131689818)
                            }
                            Text(
                                text = stringResource(2131689805, planLabel),
                                color = colors.primaryText,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = stringResource(2131689806, draft.amount),
                                color = colors.secondaryText,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The pay button is shown in every case, even with a pending payment, and
                    // calls the stored onPay function.
                    Button(
                        onClick = handler as () -> Unit,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.isLoading,
                    ) {
                        PayButtonLabel(uiState)
                    }
                }
            }
            else -> {
                // Every variant other than 0 lands here, and these casts read the slots in the
                // order the field-layout constructor filled them.
                val mux = source as MuxSettings
                val firstValue = state as MutableState<String>
                val onFirstValueChange = onEvent as (String) -> Unit
                val secondValue = detail as MutableState<String>
                val onSecondValueChange = handler as (String) -> Unit
                Column {
                    // The divider uses the theme outline color at 15% alpha.
                    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
                    // The field shows the MutableState's value, so its text follows anything that
                    // writes that state.
                    OutlinedTextField(
                        value = firstValue.value,
                        onValueChange = remember(firstValue, onFirstValueChange) {
                            { value: String ->
                                firstValue.value = value
                                // The state is updated before the callback runs, so the callback
                                // already sees the new text in firstValue.
                                onFirstValueChange(value)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp),
                        enabled = mux.enabled,
                        label = { PrimaryFieldLabel() },
                        supportingText = { PrimaryFieldHint() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                    // The second field mirrors the first: it writes the state and then forwards,
                    // and it is enabled only while mux.enabled is true. The Number keyboard type
                    // only picks the soft keyboard, so any typed or pasted string still reaches
                    // the callback.
                    OutlinedTextField(
                        value = secondValue.value,
                        onValueChange = remember(secondValue, onSecondValueChange) {
                            { value: String ->
                                secondValue.value = value
                                onSecondValueChange(value)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 14.dp),
                        enabled = mux.enabled,
                        label = { SecondaryFieldLabel() },
                        supportingText = { SecondaryFieldHint() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }
            }
        }
    }
}
