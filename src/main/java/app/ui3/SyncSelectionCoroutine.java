package app.ui3;

/**
 * Reports the payment URL of an unfinished active payment once per payment id.
 */
public final class SyncSelectionCoroutine extends J3.i implements S3.e_2 {

    public final MainUiState state;
    public final S3.c_2 onChanged;
    public final P.Y_2 selection;

    public SyncSelectionCoroutine(MainUiState mainUiState, S3.c_2 onChanged, P.Y_2 selection, H3.d_2 continuation) {
        super(2, continuation);
        state = mainUiState;
        this.onChanged = onChanged;
        this.selection = selection;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        return new SyncSelectionCoroutine(state, onChanged, selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncSelectionCoroutine) create((d4.B_2) obj, (H3.d_2) obj2)).invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);

        app.billing.MobilePaymentDraft mobilePaymentDraft = state.activePayment;
        D3.G_2 unit = D3.G_2.a;
        // There is nothing to report when no payment exists, when the purchase is complete or when
        // the URL is blank.
        if (mobilePaymentDraft == null) {
            return unit;
        }
        if (mobilePaymentDraft.purchaseComplete) {
            return unit;
        }
        String str = mobilePaymentDraft.paymentUrl;
        if (a4.l_2.n0(str)) {
            return unit;
        }
        float f = ContactUiHelpers.spacing;
        // Each payment is reported only once
        if (mobilePaymentDraft.id.equals((String) selection.getValue())) {
            return unit;
        }
        // The id is stored before onChanged runs, so a reentrant run of this check sees it as
        // already reported.
        selection.setValue(mobilePaymentDraft.id);
        onChanged.invoke(str);
        return unit;
    }
}
