/*
 * Calls one of three composables with a single stored payload, chosen by kind. Each call passes
 * the Composer it receives and the stored flags with the lowest bit set. Kinds 0 and 1 need
 * payload to be a String; any other kind needs a ComposableLambda. The int argument is cast to
 * Number and then ignored.
 */
package app.ui3;

import androidx.datastore.preferences.protobuf.k0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;

public final class DispatchLambda3 implements Function2 {
    public final int kind;
    public final Object payload;
    public final int flags;

    /**
     * Parameter order is flags, kind, payload, which differs from the field order.
     */
    public DispatchLambda3(int flags, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object payload = this.payload;

                // A payload of the wrong type fails here with a ClassCastException rather than at
                // construction.
                k0_2.h((String)payload, composer, updateChangedFlags);

                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object payload2 = this.payload;

                AppListComposables.CategoryLabel((String)payload2, composer2, updateChangedFlags2);

                return Unit.INSTANCE;
            }
            // Covers every kind other than 0 and 1, negative values included.
            default: {
                final Composer composer4 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object payload4 = this.payload;

                k0_2.b((ComposableLambda)payload4, composer4, updateChangedFlags4);

                return Unit.INSTANCE;
            }
        }
    }
}
