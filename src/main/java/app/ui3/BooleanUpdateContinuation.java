/*
 * invoke captures a MainUiState, a boolean and an int on a fresh instance and runs invokeSuspend
 * at once, which returns the copy without suspending.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * Suspend lambda that copies a MainUiState with a new boolean flag and int value.
 */
public final class BooleanUpdateContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean enabled;
    public int variantIndex;

    public BooleanUpdateContinuation(int arguments, Continuation completion) { super(arguments, completion); }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        MainUiState meta = (MainUiState) obj;
        boolean sparse = (Boolean) obj2;
        int moonVersion = ((Number) obj3).intValue();
        Continuation cont = (Continuation) obj4;
        // Each call gets its own instance, so the values captured by one call never overwrite
        // another's. The 4 is the arity: three inputs plus the continuation.
        BooleanUpdateContinuation co = new BooleanUpdateContinuation(4, cont);
        co.state = meta;
        co.enabled = sparse;
        co.variantIndex = moonVersion;
        return co.invokeSuspend(Unit.INSTANCE);
    }

    public MainUiState state;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MainUiState m = state;
        boolean desired = enabled;
        int thisDelta = variantIndex;
        // 1073735679 is 2^30−1 with only bits 11 and 12 clear. desired and thisDelta sit at
        // value-slot indexes 8 and 9, three below those bits, which is the same offset each case
        // of CopyStateContinuation keeps.
        return MainUiState.copy(m, null, null, null, null, null, false, null, null, desired, thisDelta, null, null,
                null, null, null, null, null, null, 0L, null, null, null, false, false, null, false, null,
                1073735679);
    }
}
