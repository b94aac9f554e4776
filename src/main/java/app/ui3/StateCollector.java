/*
 * Combines a MainUiState with four further values into a new MainUiState through MainUiState.copy.
 * It works as a six-argument suspend function whose last argument is the continuation. Each call
 * builds a fresh instance, stores the five inputs in its fields and runs the body at once, with no
 * suspension point.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function6;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.billing.MobileAccount;
import app.billing.MobilePaymentDraft;
import kotlin.ResultKt;

public final class StateCollector extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    /**
     * invoke sets these before invokeSuspend reads them; an instance made by the constructor alone
     * still has them null or false.
     */
    public MainUiState uiState;
    public MobileAccount settings;
    public MobilePaymentDraft theme;
    public boolean expanded;
    public boolean loading;

    public StateCollector(final Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        final MainUiState uiState = (MainUiState)o;
        final MobileAccount settings = (MobileAccount)o2;
        final MobilePaymentDraft theme = (MobilePaymentDraft)o3;
        final Boolean b = (Boolean)o4;
        final Boolean b2 = (Boolean)o5;
        final Continuation continuation = (Continuation)o6;
        final StateCollector stateCollector = new StateCollector(
                continuation);
        stateCollector.uiState = uiState;
        stateCollector.settings = settings;
        stateCollector.theme = theme;
        // Unboxing here throws a NullPointerException if either Boolean argument is null.
        stateCollector.expanded = b;
        stateCollector.loading = b2;
        return stateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Only uiState and the five collected values are passed as real data. The other slots get
        // null, false or zero, and the last argument is a fixed int.
        return MainUiState.copy(
                this.uiState,
                null, null, null, null, null, false, null, null, false,
                0, null, null, null, null, null, null, null, null,
                0L, this.settings, null, this.theme, this.expanded, this.loading,
                null, false, null, 952107007
        );
    }
}
