/*
 * Restart lambda that redraws ContactUiHelpers.AutoSyncSection with the spacing, item list,
 * auto-sync settings and four callbacks captured at construction. The list is held by reference,
 * so a redraw sees whatever it contains at that moment.
 */
package app.ui3;

import java.util.List;

public final class LayoutComposable implements kotlin.jvm.functions.Function2 {

    public final float spacing;

    public final List items;

    public final app.billing.AutoSyncSettings config;

    public final kotlin.jvm.functions.Function0 header;

    public final kotlin.jvm.functions.Function1 onSelect;

    public final kotlin.jvm.functions.Function1 onDismiss;

    public final kotlin.jvm.functions.Function1 onRefresh;

    public final int flags;

    /**
     * The parameter order follows the AutoSyncSection call, so a new parameter has to be added in
     * the matching position in both places.
     */
    public LayoutComposable(float spacing, List items, app.billing.AutoSyncSettings config, kotlin.jvm.functions.Function0 header, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function1 onRefresh, int flags) {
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
        // The first argument must be the Composer, and the second must be a non-null Integer or
        // the unboxing below throws.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // flags plays the role of the changed mask; the low bit is set before it goes to updateChangedFlags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ContactUiHelpers.AutoSyncSection(this.spacing, this.items, this.config, this.header, this.onSelect, this.onDismiss, this.onRefresh, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
