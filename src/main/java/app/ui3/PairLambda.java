/*
 * Re-runs k0_2.d with two stored strings, a click callback and an extra int. It passes the
 * Composer and the stored flags with bit 0 set.
 */
package app.ui3;

import androidx.datastore.preferences.protobuf.k0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class PairLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * Handed over, not invoked here.
     */
    public final Function0 onClick;
    public final int flags;
    /**
     * Passed unchanged after the changed flags, so unlike flags it is not ORed with 1.
     */
    public final int extra;

    public PairLambda(final String title, final String subtitle, final Function0 onClick, final int flags, final int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        ((Number)p2).intValue();

        // The int argument is ignored; only the stored flags drive this value.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        final String title = this.title;
        final String subtitle = this.subtitle;
        final Function0 onClick = this.onClick;
        final int extra = this.extra;

        k0_2.d(title, subtitle, onClick, composer, updateChangedFlags, extra);

        return Unit.INSTANCE;
    }
}
