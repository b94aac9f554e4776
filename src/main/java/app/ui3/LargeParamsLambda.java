/*
 * Restart lambda for the subscription details composable. It captures 21 data arguments plus three
 * changed masks and one defaults mask, and on invoke forwards them all to SubscriptionDetails in a
 * single call. Apart from the masks, nothing is computed.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.Set;

public final class LargeParamsLambda implements Function2 {
    public final SubscriptionSection repository;
    public final boolean enabled;
    public final String key;
    public final Map map;
    public final Set set;
    public final boolean flag;
    public final String name;
    public final Function0 onDone;
    /**
     * Ten Function1 callbacks share one type, so swapping any two of them still compiles but sends
     * events to the wrong handler.
     */
    public final Function1 onA;
    public final int countA;
    public final int countB;
    public final Function1 onB;
    public final Function1 onC;
    public final Function1 onD;
    public final Function1 onE;
    public final Function1 onF;
    public final Function1 onG;
    public final Function1 onH;
    public final Function1 onI;
    public final Function1 onJ;
    public final boolean active;
    /**
     * Compose packs a few bits per parameter into each int, so 21 arguments need three changed
     * masks between them.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    /**
     * Passed to the callee unchanged, without updateChangedFlags.
     */
    public final int defaultFlags;

    public LargeParamsLambda(SubscriptionSection repository, boolean enabled, String key, Map map, Set set, boolean flag, String name, Function0 onDone, Function1 onA, int countA, int countB, Function1 onB, Function1 onC, Function1 onD, Function1 onE, Function1 onF, Function1 onG, Function1 onH, Function1 onI, Function1 onJ, boolean active, int changedFlags, int changedFlags2, int changedFlags3, int defaultFlags) {
        this.repository = repository;
        this.enabled = enabled;
        this.key = key;
        this.map = map;
        this.set = set;
        this.flag = flag;
        this.name = name;
        this.onDone = onDone;
        this.onA = onA;
        this.countA = countA;
        this.countB = countB;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
        this.onF = onF;
        this.onG = onG;
        this.onH = onH;
        this.onI = onI;
        this.onJ = onJ;
        this.active = active;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Only the first mask gets bit 1, the forced-recomposition flag; masks two and three hold
        // bits for later parameters and go through updateChangedFlags without it.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);

        SubscriptionSection repository = this.repository;
        boolean active = this.active;
        int defaultFlags = this.defaultFlags;

        // The argument order must match SubscriptionDetails' parameter list exactly, since the
        // same-typed callbacks, ints and booleans would still compile if they were reordered.
        ContactUiHelpers.SubscriptionDetails(
                repository,
                enabled,
                key,
                map,
                set,
                flag,
                name,
                onDone,
                onA,
                countA,
                countB,
                onB,
                onC,
                onD,
                onE,
                onF,
                onG,
                onH,
                onI,
                onJ,
                active,
                composer2,
                changedFlags,
                changedFlags2,
                changedFlags3,
                defaultFlags
        );

        return Unit.INSTANCE;
    }
}
