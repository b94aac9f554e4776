/*
 * Coroutine body that writes the XUDP concurrency of source into the Compose state target as text,
 * for an editable field; a value of 16 becomes "16".
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import app.billing.MuxSettings;
import kotlinx.coroutines.CoroutineScope;

public final class XudpConcurrencyTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MuxSettings source;
    public final MutableState target;

    public XudpConcurrencyTextLoader(MuxSettings source, MutableState target, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.target = target;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new XudpConcurrencyTextLoader(this.source, this.target, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each call runs on a new instance from create, which gets the same source and target.
        return ((XudpConcurrencyTextLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);

        // Setting the state triggers recomposition of whatever reads target.
        target.setValue(String.valueOf(this.source.xudpConcurrency));
        return Unit.INSTANCE;
    }
}
