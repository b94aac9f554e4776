/*
 * Stores the arguments for one of two ComposeWidgets calls, UsageCard or ExpandableSection, and on
 * invoke renders it with the Composer passed as the first argument. Each constructor fixes kind
 * and so the branch. The Object and Function fields are cast back to the types that constructor
 * accepted, and mode is passed through unchanged in both branches.
 */
package app.ui3;

import kotlin.Function;
import kotlin.Unit;
import app.billing.AutoSyncSettings;
import app.billing.Subscription;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class PaletteSectionRenderer implements Function2 {
    public final int kind;
    /**
     * A Subscription for kind 0, or the title string for kind 1.
     */
    public final Object sourceA;
    public final int mode;
    /**
     * An AutoSyncSettings for kind 0, or the content string for kind 1.
     */
    public final Object sourceB;
    /**
     * All three handlers are Function1 for kind 0 and Function0 for kind 1.
     */
    public final Function onClickA;
    public final Function onClickB;
    public final Function onClickC;
    public final int changedBits;

    public PaletteSectionRenderer(Subscription sourceA, int mode, AutoSyncSettings sourceB, Function1 onClickA, Function1 onClickB, Function1 onClickC, int changedBits) {
        this.kind = 0;
        this.sourceA = sourceA;
        this.mode = mode;
        this.sourceB = sourceB;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.changedBits = changedBits;
    }

    /**
     * This constructor takes the two strings before mode, while the other places mode between its
     * two sources.
     */
    public PaletteSectionRenderer(String sourceA, String sourceB, int mode, Function0 onClickA, Function0 onClickB, Function0 onClickC, int changedBits) {
        this.kind = 1;
        this.sourceA = sourceA;
        this.sourceB = sourceB;
        this.mode = mode;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                Subscription sourceA = (Subscription) this.sourceA;
                int mode = this.mode;
                AutoSyncSettings sourceB = (AutoSyncSettings) this.sourceB;
                Function1 onClickA = (Function1) this.onClickA;
                Function1 onClickB = (Function1) this.onClickB;
                Function1 onClickC = (Function1) this.onClickC;
                // The low bit of the changed flags is set so the replayed call recomposes rather
                // than skips; both branches do this.
                int force = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ComposeWidgets.UsageCard(sourceA, mode, sourceB, onClickA, onClickB, onClickC, composer, force);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                String title = (String) this.sourceA;
                String content = (String) this.sourceB;
                int mode = this.mode;
                Function0 onClickA = (Function0) this.onClickA;
                Function0 onClickB = (Function0) this.onClickB;
                Function0 onClickC = (Function0) this.onClickC;
                int force = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Any kind other than 0 lands here, and only the second constructor sets such a
                // kind, namely 1.
                ComposeWidgets.ExpandableSection(title, content, mode, onClickA, onClickB, onClickC, composer1, force);
                return Unit.INSTANCE;
            }
        }
    }
}
