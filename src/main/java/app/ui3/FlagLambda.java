/*
 * Each branch passes the same stored Function0, the Composer and the adjusted flags to one
 * composable. Kinds 0 to 3 pick BackButton, HeroHeader, PowerBackdrop and HeroActionButton. Any
 * other kind, negative ones included, picks ContactInfoAction. The two-argument constructor fixes
 * kind 3.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a single Function0 for five composables chosen by kind.
 */
public final class FlagLambda implements Function2 {
    public final int kind;
    /**
     * Passed unchanged to whichever composable kind selects; it is not invoked here.
     */
    public final Function0 action;
    /**
     * These are the caller's changed flags; bit 0 is forced on before use.
     */
    public final int flags;

    /**
     * Shortcut for kind 3, so HeroActionButton; flags comes first here but second in the other
     * constructor.
     */
    public FlagLambda(final int flags, final Function0 action) {
        this.kind = 3;
        this.action = action;
        this.flags = flags;
    }

    /**
     * kind is not checked, so any value outside 0 to 3 falls to the default branch.
     */
    public FlagLambda(final Function0 action, final int flags, final int kind) {
        this.kind = kind;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Unit instance = Unit.INSTANCE;
        final Function0 action = this.action;
        final int flags = this.flags;
        final int kind = this.kind;
        // Every branch computes updateChangedFlags(flags | 1) and ignores the int argument beyond
        // casting it to Number.
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 0x1);
                AppListComposables.BackButton(action, composer, updateChangedFlags);
                return instance;
            }
            case 1: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 0x1);
                ContactUiHelpers.HeroHeader(action, composer2, updateChangedFlags2);
                return instance;
            }
            case 2: {
                final Composer composer3 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 0x1);
                ContactUiHelpers.PowerBackdrop(action, composer3, updateChangedFlags3);
                return instance;
            }
            case 3: {
                final Composer composer4 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(flags | 0x1);
                ContactUiHelpers.HeroActionButton(action, composer4, updateChangedFlags4);
                return instance;
            }
            default: {
                final Composer composer5 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(flags | 0x1);
                ContactUiHelpers.ContactInfoAction(action, composer5, updateChangedFlags5);
                return instance;
            }
        }
    }
}
