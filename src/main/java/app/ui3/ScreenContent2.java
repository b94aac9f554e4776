package app.ui3;

/**
 * Deferred composable call that re-invokes SplitTunnelingContent with the arguments it captured,
 * for recomposition.
 */
public final class ScreenContent2 implements S3.e_2 {

    public final float padding;

    public final app.billing.AppSplitTunnelingSettings settings;

    public final boolean enabled;

    public final S3.c_2 onChange;

    public final S3.e_2 content;

    public final S3.c_2 onSelect;

    public final S3.c_2 onDismiss;

    public final S3.a_2 onConfirm;

    public final S3.a_2 onCancel;

    public final int changedFlags;

    public ScreenContent2(float padding, app.billing.AppSplitTunnelingSettings settings, boolean enabled, S3.c_2 onChange, S3.e_2 content, S3.c_2 onSelect, S3.c_2 onDismiss, S3.a_2 onConfirm, S3.a_2 onCancel, int changedFlags) {
        this.settings = settings;
        this.padding = padding;
        this.enabled = enabled;
        this.onChange = onChange;
        this.content = content;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the saved changed flags before they pass through P.d_2.W, as every
        // wrapper in this package does.
        int changed = P.d_2.W(this.changedFlags | 1);
        SplitTunnelingUi.SplitTunnelingContent(this.padding, this.settings, this.enabled, this.onChange, this.content, this.onSelect, this.onDismiss, this.onConfirm, this.onCancel, composer, changed);
        return D3.G_2.a;
    }
}
