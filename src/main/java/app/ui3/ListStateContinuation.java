/*
 * invoke captures two lists and an EngineState on a fresh instance and runs invokeSuspend at once,
 * which builds a new MainUiState from them without suspending.
 */
package app.ui3;

import app.vpn.EngineState;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * Suspend lambda that builds a MainUiState from two lists and an EngineState.
 */
public final class ListStateContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public List items;

    public ListStateContinuation(int resultCount, Continuation c) { super(resultCount, c); }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List items = (List) obj;
        List pending = (List) obj2;
        EngineState state = (EngineState) obj3;
        Continuation cont = (Continuation) obj4;
        // Arity 4 counts the three inputs plus the continuation, and a fresh instance keeps each
        // call's inputs apart.
        ListStateContinuation co = new ListStateContinuation(4, cont);
        co.items = items;
        co.pending = pending;
        co.payload = state;
        return co.invokeSuspend(Unit.INSTANCE);
    }

    public List pending;
    public EngineState payload;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        List items = this.items;
        List pending = this.pending;
        EngineState state = payload;
        // 1073741816 is 2^30−8, so of bits 0 to 29 only bits 0, 1 and 2 are clear, one per value
        // passed.
        return new MainUiState(items, pending, state, 1073741816);
    }
}
