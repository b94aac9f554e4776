/*
 * A coroutine body that copies the mux settings' TCP concurrency into a text state as a decimal
 * string, so 8 becomes "8". create makes a fresh instance on the same settings and state, and
 * invoke builds one and runs its body at once.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import app.billing.MuxSettings;
import kotlinx.coroutines.CoroutineScope;

public final class TcpConcurrencyTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MuxSettings source;
    public final MutableState target;

    public TcpConcurrencyTextLoader(MuxSettings source, MutableState target, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.target = target;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new TcpConcurrencyTextLoader(this.source, this.target, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((TcpConcurrencyTextLoader) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure. The body has no suspension point,
        // so it finishes in this one step.
        kotlin.ResultKt.throwOnFailure($result);

        target.setValue(String.valueOf(this.source.tcpConcurrency));
        return Unit.INSTANCE;
    }
}
