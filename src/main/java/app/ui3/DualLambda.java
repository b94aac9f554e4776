/*
 * Re-runs one of two composables with two stored objects and a long, chosen by a kind that each
 * constructor fixes. The String constructor gives kind 0 and LabeledValue, and the TrafficStats
 * constructor gives kind 1 and ProxyItemCard. The fields are typed Object so that both shapes fit
 * one class, and invoke casts them back.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import app.vpn.TrafficStats;

public final class DualLambda implements Function2 {
    public final int kind;
    public final Object first;
    /**
     * Passed as the long argument in both branches.
     */
    public final long timestamp;
    public final Object second;
    public final int flags;

    public DualLambda(final TrafficStats first, final long timestamp, final Modifier second, final int flags) {
        this.kind = 1;
        this.first = first;
        this.timestamp = timestamp;
        this.second = second;
        this.flags = flags;
    }

    /**
     * The two strings come before the long here, but in the other constructor the long sits
     * between the two objects.
     */
    public DualLambda(final String first, final String second, final long timestamp, final int flags) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                // These are the stored flags with the lowest bit set; the int argument is read as
                // a Number only.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object first = this.first;
                final Object second = this.second;
                final long timestamp = this.timestamp;

                ContactUiHelpers.LabeledValue((String)first, (String)second, timestamp, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Kind 1 needs a TrafficStats and a Modifier2, as only the first constructor
            // provides.
            default: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object first2 = this.first;
                final long timestamp2 = this.timestamp;
                final Object second2 = this.second;

                ContactUiHelpers.ProxyItemCard((TrafficStats)first2, timestamp2, (Modifier)second2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
