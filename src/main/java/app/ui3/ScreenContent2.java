/*
 * Restart lambda that redraws SplitTunnelingUi.SplitTunnelingContent with the padding,
 * split-tunneling settings, enabled flag and six callbacks captured at construction. invoke takes
 * the composer from its first argument and unboxes the second before the call.
 */
package app.ui3;

public final class ScreenContent2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final float padding;

    public final app.billing.AppSplitTunnelingSettings settings;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function1 onChange;

    public final kotlin.jvm.functions.Function2 content;

    public final kotlin.jvm.functions.Function1 onSelect;

    public final kotlin.jvm.functions.Function1 onDismiss;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final kotlin.jvm.functions.Function0 onCancel;

    public final int changedFlags;

    /**
     * settings is stored before padding, but that order has no effect. What matters is that each
     * value reaches SplitTunnelingContent in the position of its parameter.
     */
    public ScreenContent2(float padding, app.billing.AppSplitTunnelingSettings settings, boolean enabled, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, int changedFlags) {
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
        // A second argument that is null or not an Integer throws during unboxing, before anything
        // is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit of the saved changed flags before they pass through updateChangedFlags, as every
        // wrapper in this package does.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // content is a Function2 handed on unchanged; when and whether it is called is up to
        // SplitTunnelingContent.
        SplitTunnelingUi.SplitTunnelingContent(this.padding, this.settings, this.enabled, this.onChange, this.content, this.onSelect, this.onDismiss, this.onConfirm, this.onCancel, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
