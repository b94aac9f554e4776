package app.connection

import android.content.Context
import app.payment.NoPayment
import app.payment.PaymentState
import app.payment.PaymentStatusChecker
import app.subscription.MobileApiRepository
import app.subscription.PlansRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The payment state MainViewModel builds from the container and collects (PaymentStateCollector).
 * The view model creates payments itself (SearchRequestJob, CreateTopUpJob) and watches them with
 * app.ui3.RetryCoroutine (ConnectionWatchTask), which polls the status through the mobile API;
 * this holder only keeps the state, [NoPayment] until [clear].
 */
@Suppress("UNUSED_PARAMETER")
class ConnectionHolder(
    context: Context,
    scope: CoroutineScope,
    paymentRepository: PlansRepository?,
    paymentApi: MobileApiRepository,
    paymentStatusChecker: PaymentStatusChecker,
) {
    /**
     * Starts at NoPayment. clear() is the only writer, so the state never leaves NoPayment here.
     */
    private val mutableState = MutableStateFlow<PaymentState>(NoPayment)

    /**
     * Exposed read-only, so collectors cannot set it.
     */
    val state: StateFlow<PaymentState> = mutableState.asStateFlow()

    /** Forgets the payment. */
    fun clear() {
        // StateFlow skips equal values, so clearing an already cleared holder notifies no
        // collector.
        mutableState.value = NoPayment
    }
}
