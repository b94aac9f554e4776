package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.MobileAccount
import app.billing.MobilePaymentDraft
import app.billing.MobilePendingPayment
import app.billing.MobilePlan
import app.billing.Subscription
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication

// The plans and payment screen's parts (OrderListContent calls them as composablesProvider.X and
// composablesProviderImpl.X) and the payment card's types (PlanSectionContent).

/** The plans the account screen offers (MobilePlans.plans is a List of MobilePlan). */
@Suppress("UNCHECKED_CAST")
internal val MainUiState.planList: List<MobilePlan> get() = (plans?.plans as? List<MobilePlan>).orEmpty()

/** The payment card's text colours. */
class CardTextColors(val primaryText: Color, val secondaryText: Color)

/** What the payment card shows: a request in progress, and the payment the account still awaits. */
class PaymentUiState(val isLoading: Boolean, val pendingPayment: MobilePendingPayment?)

// The account API gives a pending payment its transaction id only: no comment and no payment
// URL (the draft's URL is opened when it is created, SyncSelectionCoroutine).
internal val MobilePendingPayment.comment: String? get() = null
internal val MobilePendingPayment.paymentUrl: String get() = ""

/** The plan a draft pays for: the plan id its payment was created for ("topup" for a top-up). */
internal var MobilePaymentDraft.planCode: String
    get() = draftPlans[transactionId].orEmpty()
    set(value) { draftPlans[transactionId] = value }

/**
 * Plan codes are kept outside the drafts, keyed by transaction id, for as long as the process
 * lives. Drafts with equal ids share one code, and an id never set reads as an empty string.
 */
private val draftPlans = java.util.concurrent.ConcurrentHashMap<String, String>()

@Composable
internal fun OpenPaymentLabel() = Text(stringResource(R.string.payment_open))

/**
 * While a payment is being created, the label switches to the "creating" text.
 */
@Composable
internal fun PayButtonLabel(uiState: PaymentUiState) =
    Text(stringResource(if (uiState.isLoading) R.string.pay_button_creating else R.string.pay_button))

// The mux concurrency fields of PlanSectionContent's variant 1.
@Composable
internal fun PrimaryFieldLabel() = Text(stringResource(R.string.mux_tcp_label))

@Composable
internal fun PrimaryFieldHint() = Text(stringResource(R.string.mux_concurrency_hint))

@Composable
internal fun SecondaryFieldLabel() = Text(stringResource(R.string.mux_xudp_label))

/**
 * Both mux fields use the same hint string.
 */
@Composable
internal fun SecondaryFieldHint() = Text(stringResource(R.string.mux_concurrency_hint))

/**
 * The lowercase object name matches its call sites, composablesProvider.X.
 */
internal object composablesProvider {
    /** The screen's title. */
    @Composable
    fun HeaderSection(colors: CardColors) {
        Text(
            stringResource(R.string.account_section),
            color = colors.textColor.asColor(),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
    }

    /** The payment card: the payment the account awaits, or the draft just created. */
    @Composable
    fun PendingPaymentSection(state: MainUiState, account: MobileAccount, onPay: () -> Unit, onOpenPayment: (Any?) -> Any?) {
        val p = contactPalette()
        Card(Modifier.fillMaxWidth()) {
            // This is called inside the Card's column scope. The wrapper drops onOpenPayment's
            // result, because PlanSectionContent takes a Unit-returning callback.
            PlanSectionContent(
                CardTextColors(p.textColor.asColor(), p.secondaryTextColor.asColor()),
                PaymentUiState(state.paymentLoading, account.pendingPayment),
                state.activePayment,
                onPay,
                { onOpenPayment(it) },
            )(this)
        }
    }

    /** The choice between buying a plan ("plan") and topping the balance up ("amount"): OrderDetailsLambda's radio pair. */
    @Composable
    fun SectionTabs(tab: MutableState<String>) {
        // The chosen value arrives as Any? and is cast to String, so a value of any other type
        // throws ClassCastException.
        ComposedSlot(OrderDetailsLambda(0, tab.value) { tab.value = it as String })
    }

    /** A plan: title, subtitle and price; a tap chooses it. */
    @Composable
    fun PlanRow(plan: MobilePlan, selection: MobilePlan?, chosen: MutableState<String?>) {
        val p = contactPalette()
        // Rows are matched by planId, not by identity. A null selection marks no row.
        val selected = selection?.planId == plan.planId
        // A tap stores the plan's id, not the plan, so the selection survives a reloaded plan list
        // with the same ids.
        Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { chosen.value = plan.planId }) {
            Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(plan.title, fontWeight = FontWeight.SemiBold, color = p.textColor.asColor())
                    // A blank subtitle takes no space in the row.
                    if (plan.subtitle.isNotBlank()) Text(plan.subtitle, style = MaterialTheme.typography.bodySmall, color = p.secondaryTextColor.asColor())
                }
                // The price is shown in rubles with the ruble sign, e.g. 299 → "299 ₽".
                Text("${plan.priceRub} \u20bd", fontWeight = FontWeight.Bold, color = p.primaryColor.asColor())
                AppListComposables.SelectionCheck(selected)
            }
        }
    }

    /** The promo code applied to the purchase. */
    @Composable
    fun PlanActions(onBuy: () -> Unit, promoCode: MutableState<String?>) {
        // A null promo code shows as an empty field. Typing stores the raw text, so clearing the
        // field leaves "" rather than null.
        OutlinedTextField(
            value = promoCode.value.orEmpty(),
            onValueChange = { promoCode.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text(stringResource(R.string.promo_code_label)) },
            singleLine = true,
        )
    }

    /** The chosen plan's buy button; disabled while a payment is being created. */
    @Composable
    fun SelectedPlanFooter(plan: MobilePlan, state: MainUiState, onBuy: () -> Unit) {
        // The button shows loading and is disabled while a payment is being created, so a second
        // tap cannot start another one.
        SettingsButton(stringResource(R.string.plan_purchase_price, "${plan.priceRub} \u20bd"), state.paymentLoading, !state.paymentLoading, onBuy)
    }

    /** The device id and the sign-out button. */
    @Composable
    fun FooterSection(state: MainUiState, onSignOut: () -> Unit) {
        val context = LocalContext.current
        // The id is collected once per context, not on every recomposition. This requires the
        // application to be a VpnClientApplication, or the cast throws.
        val hwid = remember(context) { (context.applicationContext as VpnClientApplication).container.collectDeviceInfo().hwid }
        Column(Modifier.fillMaxWidth().padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.account_hwid, hwid), style = MaterialTheme.typography.bodySmall)
            OutlinedButton(onClick = onSignOut, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sign_out)) }
        }
    }
}

internal object composablesProviderImpl {
    /** The account card (name, e-mail, balance, the managed subscription's usage, sign-out) and the subscription status. */
    @Composable
    fun PlanSummary(account: MobileAccount, subscription: Subscription?, index: Int, loading: Boolean, actions: @Composable RowScope.() -> Unit, status: String) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The sign-out action comes from the LocalAccountActions composition local, not from a
            // parameter.
            val signOut = LocalAccountActions.current.logoutMobile
            ContactUiHelpers.ContactInfoContent(account, subscription, index, loading) { signOut() }
            Text(stringResource(R.string.account_balance, account.user.balance), style = MaterialTheme.typography.bodyMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(status, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                actions()
            }
        }
    }

    /** The top-up card (SettingsCard) on the amount typed or a preset chosen. */
    @Composable
    fun OtherTabSection(state: MainUiState, amount: MutableState<String?>, onTopUp: () -> Unit) {
        val topup = state.plans?.topup
        val text = amount.value.orEmpty()
        Card(Modifier.fillMaxWidth()) {
            // Only digits are kept, e.g. "12a3" → "123". Limits fall back to 0 without top-up
            // info. An empty or too-long number counts as 0. The card is enabled only when text
            // was typed. A preset writes its number back as text.
            SettingsCard(
                contactPalette(), onTopUp, text, { amount.value = it.filter(Char::isDigit) },
                topup?.minAmountRub ?: 0, topup?.maxAmountRub ?: 0, state.paymentLoading, text.isNotBlank(),
                text.toIntOrNull() ?: 0, { amount.value = it.toString() },
            )(this)
        }
    }
}

/** The plan / amount choice's click (OrderDetailsLambda): tag 10 picks "plan", tag 11 "amount". */
internal class IndexedCallback(private val tag: Int, private val onChange: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        // Any tag other than 10 picks "amount".
        onChange(if (tag == 10) "plan" else "amount")
    }
}
