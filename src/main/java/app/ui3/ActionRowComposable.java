/*
 * Wraps a call to one of three action-row composables as a two-argument function that Compose
 * invokes with a Composer and an Integer. invoke picks the target from variant: 0 calls
 * AppListComposables.ActionButton, 1 calls ComposeWidgets.ActionButton, and any other value calls
 * ComposeWidgets.ProfileRow. Each target gets the same changed mask, click callback, modifier,
 * text and enabled flag.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionRowComposable implements Function2 {
    /**
     * The parameter names do not match the fields they fill: rawTag goes to text, textSize to
     * enabled, widthClassifier to onClick, showValue to style, isEnabled to iconRes and
     * hasTransmits to variant.
     */
    public ActionRowComposable(String rawTag, boolean textSize, kotlin.jvm.functions.Function0 widthClassifier, androidx.compose.ui.Modifier showValue, int isEnabled, int hasTransmits) {
        this.variant = hasTransmits;
        this.text = rawTag;
        this.enabled = textSize;
        this.onClick = widthClassifier;
        this.style = showValue;
        this.iconRes = isEnabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer argument is only type-checked. iconRes serves as the changed mask,
                // and or-ing in 1 sets the lowest bit, which Compose reads as a forced run, before
                // updateChangedFlags adjusts it.
                AppListComposables.ActionButton(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(iconRes | 1), composer, onClick, style, text, enabled);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                ComposeWidgets.ActionButton(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(iconRes | 1), composer2, onClick, style, text, enabled);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ComposeWidgets.ProfileRow(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(iconRes | 1), composer3, onClick, style, text, enabled);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant at 2, so invoke always takes the ProfileRow branch.
     */
    public ActionRowComposable(int i, kotlin.jvm.functions.Function0 voidCallback, androidx.compose.ui.Modifier modifier, String str, boolean z) {
        this.variant = 2;
        this.style = modifier;
        this.text = str;
        this.enabled = z;
        this.onClick = voidCallback;
        this.iconRes = i;
    }

    public final int variant;
    public final int iconRes;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier style;
    public final String text;
}
