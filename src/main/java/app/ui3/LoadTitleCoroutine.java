package app.ui3;

/**
 * Copies pendingAuthEmail into title and clears subtitle; with no pending email both holders are
 * left untouched.
 */
public final class LoadTitleCoroutine extends J3.i implements S3.e_2 {

    public final MainUiState state;
    public final P.Y_2 title;
    public final P.Y_2 subtitle;

    public LoadTitleCoroutine(MainUiState mainUiState, P.Y_2 title, P.Y_2 subtitle, H3.d_2 continuation) {
        super(2, continuation);
        state = mainUiState;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        return new LoadTitleCoroutine(state, title, subtitle, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadTitleCoroutine) create((d4.B_2) obj, (H3.d_2) obj2)).invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);

        str = state.pendingAuthEmail;
        if (str != null) {
            float f = ContactUiHelpers.spacing;
            title.setValue(str);
            // Cleared only when an email was applied, so the subtitle cannot hold text left from a
            // different address.
            subtitle.setValue("");
        }
        return D3.G_2.a;
    }
}
