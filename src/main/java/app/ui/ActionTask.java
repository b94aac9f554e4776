package app.ui;

import android.content.Context;

import app.ui3.MainUiState;
import app.ui3.StringResourceNotifier;

import app.vpn.EngineState;

import callbacks.OneArgAction;
import callbacks.SuspendAction;
import callbacks.VoidCallback;

import com.dorrevo.vpnclient.MainActivity;

import focus.FocusController;

import internal.ContextScope;

import kotlin.Unit;

import material.MessageState;

import platform.AndroidLinkLogger;
import platform.LinkLogger;

import runtime.MutableState;
import runtime.MutableState2;

import scopes.CoroutineScopeHolder;
import scopes.Launcher;

import strings.StringUtils;

import textmodel.StyledText;

/**
 * One callback class for several actions; kind selects the branch and decides how the untyped
 * fields are cast.
 */
public final class ActionTask implements VoidCallback {
    public final int kind;
    public final Object $messageDao$inlined;
    public final Object $scope$inlined;
    public final MutableState2 $msgInput$delegate;
    public final Object $sendRateLimiter$inlined;
    public final Object $context$inlined;

    /**
     * Kind 1 copies the message input into the clipboard-like logger and shows a notice.
     */
    public ActionTask(LinkLogger $this_run, CoroutineScopeHolder $scope, MutableState2 $msgInput$delegate, MessageState $sendRateLimiter, Context $context) {
        this.kind = 1;
        this.$messageDao$inlined = $this_run;
        this.$scope$inlined = $scope;
        this.$msgInput$delegate = $msgInput$delegate;
        this.$sendRateLimiter$inlined = $sendRateLimiter;
        this.$context$inlined = $context;
    }

    /**
     * Generic constructor; the meaning of each argument depends on kind.
     */
    public ActionTask(Object first, Object second, Object third, MutableState2 state, Object fourth, int kind) {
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
                    EngineState engineState = ((MainUiState) uiState.getValue()).engineState;
                    MainActivity it = (MainActivity) this.$messageDao$inlined;
                    // Prefers text taken from the engine state and falls back to the selected
                    // profile id.
                    String link = MainActivity.extractResultText(it, engineState);
                    if (link == null) {
                        link = ((MainUiState) uiState.getValue()).selectedProfileId;
                    }
                    // Blank or missing links are ignored, and then no status message is shown.
                    if (link != null && !StringUtils.isBlank(link)) {
                        ((OneArgAction) this.$scope$inlined).invoke(link);
                        ShowStatusCoroutine statusJob = new ShowStatusCoroutine((MessageState) this.$sendRateLimiter$inlined, it, null);
                        // Launches the status coroutine on the given scope.
                        Launcher.launch((ContextScope) this.$context$inlined, null, null, statusJob, 3);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Wraps the current input as styled text before handing it to the logger.
                    StyledText msg = new StyledText((String) this.$msgInput$delegate.getValue(), null, 6);
                    ((AndroidLinkLogger) (LinkLogger) this.$messageDao$inlined).setText(msg);
                    StringResourceNotifier notifier = new StringResourceNotifier((MessageState) this.$sendRateLimiter$inlined, (Context) this.$context$inlined, null);
                    Launcher.launch((CoroutineScopeHolder) this.$scope$inlined, null, null, notifier, 3);
                    return Unit.INSTANCE;
                }
            default:
                // Ignored while a payment is loading so the request is not sent twice.
                if (!((MainUiState) this.$messageDao$inlined).paymentLoading) {
                    // Clears focus first, which hides the keyboard before the request starts.
                    FocusController.clearFocus((FocusController) this.$scope$inlined);
                    String email = (String) this.$msgInput$delegate.getValue();
                    String stringResource = (String) ((MutableState2) this.$sendRateLimiter$inlined).getValue();
                    ((SuspendAction) this.$context$inlined).invoke(email, stringResource);
                }
                return Unit.INSTANCE;
        }
    }
}
