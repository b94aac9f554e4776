package app.ui3

import androidx.compose.runtime.Composable
import app.billing.MobilePendingPayment
import com.dorrevo.vpnclient.R

/** The auto-sync card's strings under the resource names ServerCardContent uses. */
internal object Res {
    object string {
        /**
         * Getters rather than stored values, so each name reads its R.string id when used and no
         * copy is held.
         */
        val autoSync_title: Int get() = R.string.auto_sync_title
        val autoSync_summary: Int get() = R.string.auto_sync_summary
        val syncInterval_label: Int get() = R.string.sync_interval_label
        val syncInterval_hint: Int get() = R.string.sync_interval_hint
    }
}

/**
 * The account's payment card (ServerCardContent kind 0): the payment the account awaits
 * ([pending]) or the draft just created, with its pay action ([onPay]) and the payment page
 * ([onOpenPayment]) (PlanSectionContent).
 */
@Composable
internal fun ContactUiHelpers.ProfileList(state: MainUiState, pending: MobilePendingPayment?, onPay: () -> Unit, onOpenPayment: (Any?) -> Unit) {
    val p = contactPalette()
    // The section is built from the palette's text colours and the payment state, then applied to
    // this ContactUiHelpers. onOpenPayment gets whatever value PlanSectionContent passes.
    PlanSectionContent(
        CardTextColors(p.textColor.asColor(), p.secondaryTextColor.asColor()),
        PaymentUiState(state.paymentLoading, pending),
        state.activePayment,
        onPay,
        { onOpenPayment(it) },
    )(this)
}
