package app.ui3;

/**
 * Clears the error text when a pending auth timestamp exists.
 */
public final class ClearErrorCoroutine extends J3.i implements S3.e_2 {

    public final MainUiState state;
    public final P.Y_2 error;

    public ClearErrorCoroutine(MainUiState mainUiState, P.Y_2 error, H3.d_2 continuation) {
        super(2, continuation);
        state = mainUiState;
        this.error = error;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        return new ClearErrorCoroutine(state, error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearErrorCoroutine) create((d4.B_2) obj, (H3.d_2) obj2)).invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);

        long timestamp = state.pendingAuthTimestamp;
        // Only positive timestamps count; zero or a negative value leaves the error text as it is.
        if (timestamp > 0) {
            float f = ContactUiHelpers.spacing;
            error.setValue("");
        }
        return D3.G_2.a;
    }
}
