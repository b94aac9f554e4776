package app.ui3;

import java.util.List;

/**
 * Deferred composable call that re-invokes AutoSyncSection with its captured list, settings and
 * callbacks.
 */
public final class LayoutComposable implements S3.e_2 {

    public final float spacing;

    public final List items;

    public final app.billing.AutoSyncSettings config;

    public final S3.a_2 header;

    public final S3.c_2 onSelect;

    public final S3.c_2 onDismiss;

    public final S3.c_2 onRefresh;

    public final int flags;

    public LayoutComposable(float spacing, List items, app.billing.AutoSyncSettings config, S3.a_2 header, S3.c_2 onSelect, S3.c_2 onDismiss, S3.c_2 onRefresh, int flags) {
        this.spacing = spacing;
        this.items = items;
        this.config = config;
        this.header = header;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onRefresh = onRefresh;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // flags plays the role of the changed mask; the low bit is set before it goes to P.d_2.W.
        int changed = P.d_2.W(this.flags | 1);
        ContactUiHelpers.AutoSyncSection(this.spacing, this.items, this.config, this.header, this.onSelect, this.onDismiss, this.onRefresh, composer, changed);
        return D3.G_2.a;
    }
}
