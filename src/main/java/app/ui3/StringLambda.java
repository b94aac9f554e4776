/*
 * Re-runs one of five composables, chosen by kind, using three stored objects whose meaning shifts
 * with kind. The callback slot holds an ImageVector for kind 0, a Function1 for kind 1, a
 * Function2 for kind 2, a Modifier for kind 3 and a Function0 otherwise; text and label change
 * type in the same way. invoke casts each slot to what the chosen callee takes, so a mismatch
 * between kind and stored types shows up as a ClassCastException only when invoke runs.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;

public final class StringLambda implements Function2 {
    public final int kind;
    public final Object callback;
    public final Object text;
    public final Object label;
    /**
     * These are the caller's changed flags; every branch ORs in bit 0 before updateChangedFlags.
     */
    public final int flags;

    /**
     * The general form accepts any kind with untyped slots. It is the only constructor that can
     * carry the ImageVector kind 0 needs, or the Modifier and MainTab kind 3 needs.
     */
    public StringLambda(final Object callback, final Object text, final Object label, final int flags, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
        this.label = label;
        this.flags = flags;
    }

    /**
     * Argument order here is text, label, callback, but callback, text, label in the first
     * constructor. This form fits kind 2 and the default branch, where text and label are strings
     * and callback is a function.
     */
    public StringLambda(final String text, final String label, final Function callback, final int flags, final int kind) {
        this.kind = kind;
        this.text = text;
        this.label = label;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Always kind 1, the section header with a Function1 and a Function0.
     */
    public StringLambda(final String text, final Function1 callback, final Function0 label, final int flags) {
        this.kind = 1;
        this.text = text;
        this.callback = callback;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                // The int argument of invoke is only cast to Number, and each branch repeats this
                // pattern.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object callback = this.callback;
                final Object text = this.text;
                final Object label = this.label;

                // In kind 0 the callback slot carries the icon, not a function.
                AppListComposables.InfoCard((ImageVector)callback, (String)text, (String)label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object text2 = this.text;
                final Object callback2 = this.callback;
                final Object label2 = this.label;

                // Here label is a Function0, not a string.
                AppListComposables.SectionHeader((String)text2, (Function1)callback2, (Function0)label2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object text3 = this.text;
                final Object label3 = this.label;
                final Object callback3 = this.callback;

                // Kind 2 expects callback to be a Function2.
                AppListComposables.showAppIcon((String)text3, (String)label3, (Function2)callback3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object callback4 = this.callback;
                final Object text4 = this.text;
                final Object label4 = this.label;

                // Kind 3 expects a Modifier2, a MainTab and a Function1 in the callback, text
                // and label slots.
                DashboardScreensKt.BottomNavBar((Modifier)callback4, (MainTab)text4, (kotlin.jvm.functions.Function1)label4, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            // Any kind of 4 or more requires callback to be a Function0.
            default: {
                final Composer composer5 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object text5 = this.text;
                final Object label5 = this.label;
                final Object callback5 = this.callback;

                // text and label must be Strings and callback a Function0; negative kinds also
                // land here.
                ContactUiHelpers.SettingsEntry((String)text5, (String)label5, (Function0)callback5, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            }
        }
    }
}
