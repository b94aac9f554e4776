/*
 * Coroutine body that forwards the active payment's URL to onChanged at most once per transaction
 * ID. It reads the active payment from the shared MainUiState and skips it when it is absent,
 * complete, or when the n0 call on its URL is true. The transaction ID is recorded in selection
 * before onChanged runs, so a relaunch with the same payment does nothing.
 */
package app.ui3;

public final class SyncSelectionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainUiState state;
    public final kotlin.jvm.functions.Function1 onChanged;
    public final androidx.compose.runtime.MutableState selection;

    public SyncSelectionCoroutine(MainUiState mainUiState, kotlin.jvm.functions.Function1 onChanged, androidx.compose.runtime.MutableState selection, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        state = mainUiState;
        this.onChanged = onChanged;
        this.selection = selection;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SyncSelectionCoroutine(state, onChanged, selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncSelectionCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);

        app.billing.MobilePaymentDraft mobilePaymentDraft = state.getActivePayment();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (mobilePaymentDraft == null) {
            return unit;
        }
        if (BillingFieldNamesKt.getPurchaseComplete(mobilePaymentDraft)) {
            return unit;
        }
        String str = mobilePaymentDraft.getPaymentUrl();
        if (a4.l_2.n0(str)) {
            return unit;
        }
        // The transaction ID is compared with selection's current String by equals, so a null
        // selection or a different ID lets the report through.
        float f = ContactUiHelpers.spacing;
        // Each payment is reported only once
        if (mobilePaymentDraft.getTransactionId().equals((String) selection.getValue())) {
            return unit;
        }
        // The ID is written before the callback, so even if onChanged throws, the same transaction
        // is not reported again.
        selection.setValue(mobilePaymentDraft.getTransactionId());
        // onChanged receives the payment URL, not the transaction ID.
        onChanged.invoke(str);
        return unit;
    }
}
