/*
 * Wraps one of three no-argument UI actions in a Function0 so a Compose handler can run it later,
 * with kind choosing the branch. The five fields are shared across kinds, and their names don't
 * match how each branch uses them. In kind 1 the first field holds a clipboard; in kind 0 it holds
 * the activity. Kind 0 passes a link or profile id to a callback and launches a
 * ShowReconnectingMessage job. Kind 1 copies text and launches a StringResourceNotifier, and every
 * other kind hands two state values to a callback unless a payment is loading.
 */
package app.ui;

import android.content.Context;

import app.ui3.MainUiState;
import app.ui3.StringResourceNotifier;

import app.vpn.EngineState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import com.dorrevo.vpnclient.MainActivity;

import androidx.compose.ui.focus.FocusManager;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.ui.platform.ClipboardManager;


import androidx.compose.runtime.MutableState;



import scopes.Launcher;

import kotlin.text.StringsKt;

import androidx.compose.ui.text.AnnotatedString;

public final class ActionTask implements Function0 {
    public final int kind;
    public final Object $messageDao$inlined;
    public final Object $scope$inlined;
    public final MutableState $msgInput$delegate;
    public final Object $sendRateLimiter$inlined;
    public final Object $context$inlined;

    /**
     * Fixes kind 1: the clipboard goes into $messageDao$inlined and the scope into $scope$inlined,
     * matching the casts in case 1.
     */
    public ActionTask(ClipboardManager $this_run, CoroutineScope $scope, MutableState $msgInput$delegate, SnackbarHostState $sendRateLimiter, Context $context) {
        this.kind = 1;
        this.$messageDao$inlined = $this_run;
        this.$scope$inlined = $scope;
        this.$msgInput$delegate = $msgInput$delegate;
        this.$sendRateLimiter$inlined = $sendRateLimiter;
        this.$context$inlined = $context;
    }

    /**
     * Generic constructor that takes the kind explicitly; third lands in $context$inlined and
     * fourth in $sendRateLimiter$inlined, and each case casts them to different types.
     */
    public ActionTask(Object first, Object second, Object third, MutableState state, Object fourth, int kind) {
        this.kind = kind;
        this.$messageDao$inlined = first;
        this.$scope$inlined = second;
        this.$context$inlined = third;
        this.$msgInput$delegate = state;
        this.$sendRateLimiter$inlined = fourth;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState uiState = this.$msgInput$delegate;
                    EngineState engineState = ((MainUiState) uiState.getValue()).getEngineState();
                    MainActivity it = (MainActivity) this.$messageDao$inlined;
                    // Prefers the text extracted from the activity for the current engine state,
                    // and falls back to the selected profile id only when that text is null.
                    String link = MainActivityNamesKt.extractResultText(MainActivity.Companion, it, engineState);
                    if (link == null) {
                        link = ((MainUiState) uiState.getValue()).getSelectedProfileId();
                    }
                    // A null or whitespace-only value does nothing, so neither the callback nor
                    // the status job runs.
                    if (link != null && !StringsKt.isBlank(link)) {
                        ((Function1) this.$scope$inlined).invoke(link);
                        ShowReconnectingMessage statusJob = new ShowReconnectingMessage((SnackbarHostState) this.$sendRateLimiter$inlined, it);
                        // In this branch $context$inlined holds the coroutine scope, not a
                        // context, which is why it is cast to CoroutineScope.
                        Launcher.launch((CoroutineScope) this.$context$inlined, null, null, statusJob, 3);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Empty span and paragraph lists mean the clipboard receives the input as
                    // unstyled text.
                    AnnotatedString msg = new AnnotatedString((String) this.$msgInput$delegate.getValue(), java.util.Collections.emptyList(), java.util.Collections.emptyList());
                    ((ClipboardManager) this.$messageDao$inlined).setText(msg);
                    StringResourceNotifier notifier = new StringResourceNotifier((SnackbarHostState) this.$sendRateLimiter$inlined, (Context) this.$context$inlined);
                    Launcher.launch((CoroutineScope) this.$scope$inlined, null, null, notifier, 3);
                    return Unit.INSTANCE;
                }
            default:
                // While a payment is loading, the call is ignored; otherwise focus is cleared
                // without forcing before the two state values reach the callback.
                if (!((MainUiState) this.$messageDao$inlined).getPaymentLoading()) {
                    ((FocusManager) this.$scope$inlined).clearFocus(false);
                    String email = (String) this.$msgInput$delegate.getValue();
                    String stringResource = (String) ((MutableState) this.$sendRateLimiter$inlined).getValue();
                    ((Function2) this.$context$inlined).invoke(email, stringResource);
                }
                return Unit.INSTANCE;
        }
    }
}
