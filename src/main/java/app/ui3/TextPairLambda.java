/*
 * Restart lambda that redraws TextPairContent.Render with the captured size, the two strings and
 * the click callback whenever Compose re-runs that call.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextPairLambda implements Function2 {
    public final float size;
    public final String first;
    public final String second;
    public final Function0 onClick;
    public final int changedFlags;

    public TextPairLambda(float size, String first, String second, Function0 onClick, int changedFlags) {
        this.size = size;
        this.first = first;
        // first and second are both Strings and go to Render in that order; swapping them compiles
        // but exchanges the two texts.
        this.second = second;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces recomposition; the rest of the captured mask passes through
        // updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        androidx.datastore.preferences.protobuf.TextPairContent.Render(size, first, second, onClick, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
