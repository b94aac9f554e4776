package app.ui;

import callbacks.OneArgAction;
import callbacks.SuspendAction;
import callbacks.VoidCallback;

import com.dorrevo.vpnclient.MainActivity;

import lambdas.ComposableLambdaKt;

import kotlin.Unit;

import material.ScaffoldKt;

import androidx.compose.runtime.Composer;
import runtime.ComposerKeys;
import runtime.MutableState2;

public final class ScreenContent implements SuspendAction {
    public final OneArgAction $navigateTo;
    public final MainActivity $activity;
    public final ScreenState $navScreen;
    public final MutableState2 $session$delegate;

    public ScreenContent(OneArgAction navigateTo, ScreenState navScreen, MutableState2 sessionState, MainActivity activity) {
        this.$navigateTo = navigateTo;
        this.$navScreen = navScreen;
        this.$session$delegate = sessionState;
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // Skip when the composer reports no changes
        if ((((Number) obj2).intValue() & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The group key must stay constant so the remembered callback is found again on the
            // next recomposition.
            $composer.startReplaceGroup(-1746271574);
            OneArgAction navigateTo = this.$navigateTo;
            boolean changed = $composer.changed(navigateTo);
            ScreenState navScreen = this.$navScreen;
            // Uses a non-short-circuit or so both changed checks run and record their slots in the
            // composer.
            boolean invalid = changed | $composer.changedInstance(navScreen);
            Object onClick = $composer.rememberedValue();
            // The callback is rebuilt only when an input changed or nothing was stored yet;
            // otherwise the previous instance is reused.
            if (invalid || onClick == ComposerKeys.EMPTY) {
                onClick = new ApiException(navigateTo, navScreen, this.$session$delegate, 0);
                $composer.updateRememberedValue(onClick);
            }
            VoidCallback action = (VoidCallback) onClick;
            // Closes the replace group opened above; start and end calls must stay paired.
            $composer.end(false);
            // The flag 805306368 and the mask 510 describe which arguments are passed and which
            // take defaults, so they must match the argument list.
            ScaffoldKt.button(action, null, false, null, null, null, null, null, null,
                    ComposableLambdaKt.composableLambda(-1771380739, new WithValidTokenContinuation(this.$activity, 0), $composer),
                    $composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
