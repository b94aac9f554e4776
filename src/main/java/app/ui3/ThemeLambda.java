/*
 * Re-runs one of three composables, chosen by kind, each getting three stored booleans, two stored
 * objects, a Function0 and the adjusted flags. Kind 0 passes an AppEntry and a Function2 to
 * AppListItem. Kind 1 passes two Strings to HeroContentCard, with the booleans first. Other kinds
 * pass a LoadingFlow and an Animatable to IntroReveal.showReveal. The object slots are typed
 * Object so that one class serves all three, and invoke casts them back.
 */
package app.ui3;

import app.apps.AppEntry;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.animation.LoadingFlow;
import app.animation.IntroReveal;

public final class ThemeLambda implements Function2 {
    public final int kind;
    /**
     * Holds an AppEntry, a String or a LoadingFlow, depending on kind.
     */
    public final Object source;
    public final boolean enabled;
    public final boolean dark;
    public final boolean highContrast;
    /**
     * Holds a Function2, a String or an Animatable, depending on kind, and is paired with source
     * in each branch.
     */
    public final Object target;
    /**
     * Handed to every callee as is and never invoked here.
     */
    public final Function0 onChange;
    public final int flags;

    /**
     * Always kind 0: AppListItem with an AppEntry source and a Function2 target.
     */
    public ThemeLambda(final AppEntry source, final boolean enabled, final boolean dark, final boolean highContrast, final Function2 target, final Function0 onChange, final int flags) {
        this.kind = 0;
        this.source = source;
        this.enabled = enabled;
        this.dark = dark;
        this.highContrast = highContrast;
        this.target = target;
        this.onChange = onChange;
        this.flags = flags;
    }

    /**
     * In this general form the booleans come first and kind comes last. kind is not checked, so
     * any value outside 0 and 1 reaches the IntroReveal branch. Kind 1 and the default branch need
     * this constructor, since the other one fixes kind 0.
     */
    public ThemeLambda(final boolean enabled, final boolean dark, final boolean highContrast, final Object source, final Object target, final Function0 onChange, final int flags, final int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.dark = dark;
        this.highContrast = highContrast;
        this.source = source;
        this.target = target;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                // Bit 0 is ORed in before updateChangedFlags; the int argument is only cast to
                // Number.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object source = this.source;
                final boolean enabled = this.enabled;
                final boolean dark = this.dark;
                final boolean highContrast = this.highContrast;
                final Object target = this.target;
                final Function0 onChange = this.onChange;

                // Source comes first here, before the booleans.
                AppListComposables.AppListItem((AppEntry)source, enabled, dark, highContrast, (Function2)target, onChange, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object source2 = this.source;
                final boolean enabled2 = this.enabled;
                final boolean dark2 = this.dark;
                final boolean highContrast2 = this.highContrast;
                final Object target2 = this.target;
                final Function0 onChange2 = this.onChange;

                // Unlike kind 0, the booleans lead and source and target follow as Strings, so
                // non-String values throw ClassCastException here.
                ContactUiHelpers.HeroContentCard(enabled2, dark2, highContrast2, (String)source2, (String)target2, onChange2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Any kind of 2 or more casts source to LoadingFlow and target to an Animatable.
            default: {
                final Composer composer3 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object source3 = this.source;
                final boolean enabled3 = this.enabled;
                final boolean dark3 = this.dark;
                final boolean highContrast3 = this.highContrast;
                final Object target3 = this.target;
                final Function0 onChange3 = this.onChange;

                IntroReveal.showReveal(enabled3, dark3, highContrast3, (LoadingFlow)source3, (Animatable)target3, onChange3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }
}
