package app.ui3;

/**
 * Deferred composable call that re-invokes RoutingSection with its captured arguments and the
 * updated changed flags.
 */
public final class ContentComposable implements S3.e_2 {

    public final app.billing.RoutingMode model;

    public final String title;

    public final boolean enabled;

    public final boolean visible;

    public final S3.c_2 onClick;

    public final S3.a_2 action;

    public final S3.c_2 onLongClick;

    public final S3.c_2 onDrag;

    public final S3.c_2 onDrop;

    public final S3.a_2 handler;

    public final int changedFlags;

    public ContentComposable(app.billing.RoutingMode model, String title, boolean enabled, boolean visible, S3.c_2 onClick, S3.a_2 action, S3.c_2 onLongClick, S3.c_2 onDrag, S3.c_2 onDrop, S3.a_2 handler, int changedFlags) {
        this.model = model;
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.action = action;
        this.onLongClick = onLongClick;
        this.onDrag = onDrag;
        this.onDrop = onDrop;
        this.handler = handler;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is set on every recomposition call, the same way in each wrapper here.
        int changed = P.d_2.W(this.changedFlags | 1);
        ContactUiHelpers.RoutingSection(this.model, this.title, this.enabled, this.visible, this.onClick, this.action, this.onLongClick, this.onDrag, this.onDrop, this.handler, composer, changed);
        return D3.G_2.a;
    }
}
