package app.ui3;

/**
 * Deferred composable call that re-invokes MainContent with the state and navigation callbacks it
 * captured.
 */
public final class ScreenWrapper implements S3.e_2 {

    public final float padding;

    public final MainUiState state;

    public final S3.a_2 onBack;

    public final S3.a_2 onHome;

    public final S3.a_2 onSettings;

    public final S3.e_2 content;

    public final S3.c_2 onRefresh;

    public final S3.a_2 onAction;

    public final S3.c_2 onClear;

    public final S3.f handler;

    public final int flags;

    public ScreenWrapper(float padding, MainUiState state, S3.a_2 onBack, S3.a_2 onHome, S3.a_2 onSettings, S3.e_2 content, S3.c_2 onRefresh, S3.a_2 onAction, S3.c_2 onClear, S3.f handler, int flags) {
        this.padding = padding;
        this.state = state;
        this.onBack = onBack;
        this.onHome = onHome;
        this.onSettings = onSettings;
        this.content = content;
        this.onRefresh = onRefresh;
        this.onAction = onAction;
        this.onClear = onClear;
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).intValue();
        int changed = P.d_2.W(this.flags | 1);
        ContactUiHelpers.MainContent(this.padding, this.state, this.onBack, this.onHome, this.onSettings, this.content, this.onRefresh, this.onAction, this.onClear, this.handler, composer, changed);
        return D3.G_2.a;
    }
}
