/*
 * Restart lambda that redraws ContactUiHelpers.SizedSpacer at the stored size, passing the
 * composer and changedFlags with its low bit set through updateChangedFlags.
 */
package app.ui3;

public final class SpacerComposable implements kotlin.jvm.functions.Function2 {

    public final float size;

    public final int changedFlags;

    /**
     * The constructor takes changedFlags before size.
     */
    public SpacerComposable(int changedFlags, float size) {
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ContactUiHelpers.SizedSpacer(size, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
