/*
 * Holds the full argument list of one ContactUiHelpers.HeroSection call and makes that call again
 * when invoked as a two-argument function with a Composer. The constructor sets every field once,
 * so each invocation repeats the call with identical values.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.vpn.TrafficStats;

public final class HeroSectionRestart implements Function2 {
    public final boolean loaded;
    public final boolean flagA;
    public final boolean flagB;
    public final String name;
    public final String email;
    public final TrafficStats avatar;
    public final long id;
    public final String token;
    public final Function0 onLogin;
    public final boolean enabled;
    public final Function0 onRetry;
    public final int changedFlags;
    public final int defaultFlags;

    public HeroSectionRestart(boolean loaded, boolean flagA, boolean flagB, String name, String email, TrafficStats avatar, long id, String token, Function0 onLogin, boolean enabled, Function0 onRetry, int changedFlags, int defaultFlags) {
        this.loaded = loaded;
        this.flagA = flagA;
        this.flagB = flagB;
        this.name = name;
        this.email = email;
        this.avatar = avatar;
        this.id = id;
        this.token = token;
        this.onLogin = onLogin;
        this.enabled = enabled;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 0 is set in the stored changed mask before updateChangedFlags recomputes it. The
        // defaults mask goes through updateChangedFlags unchanged otherwise.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);

        // The stored fields are passed in the same order the constructor received them, followed
        // by the composer and the two recomputed masks.
        ContactUiHelpers.HeroSection(loaded, flagA, flagB, name, email, avatar, id, token, onLogin, enabled, onRetry, composer2, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
