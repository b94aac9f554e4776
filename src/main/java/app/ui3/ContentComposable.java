/*
 * Restart lambda that redraws ContactUiHelpers.RoutingSection. It passes the routing mode, title,
 * two flags and six callbacks captured at construction, plus the composer supplied as the first
 * argument of invoke.
 */
package app.ui3;

public final class ContentComposable implements kotlin.jvm.functions.Function2 {

    public final app.billing.RoutingMode model;

    public final String title;

    public final boolean enabled;

    public final boolean visible;

    public final kotlin.jvm.functions.Function1 onClick;

    public final kotlin.jvm.functions.Function0 action;

    public final kotlin.jvm.functions.Function1 onLongClick;

    public final kotlin.jvm.functions.Function1 onDrag;

    public final kotlin.jvm.functions.Function1 onDrop;

    public final kotlin.jvm.functions.Function0 handler;

    public final int changedFlags;

    /**
     * Values are stored unchanged and forwarded in this same order, so the parameter order here
     * must stay aligned with RoutingSection's.
     */
    public ContentComposable(app.billing.RoutingMode model, String title, boolean enabled, boolean visible, kotlin.jvm.functions.Function1 onClick, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 onLongClick, kotlin.jvm.functions.Function1 onDrag, kotlin.jvm.functions.Function1 onDrop, kotlin.jvm.functions.Function0 handler, int changedFlags) {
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
        // The second argument must be a non-null Integer or the unboxing above throws. The or is
        // idempotent: a saved 6 goes in as 7, and a saved 7 stays 7.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.RoutingSection(this.model, this.title, this.enabled, this.visible, this.onClick, this.action, this.onLongClick, this.onDrag, this.onDrop, this.handler, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
