/*
 * Coroutine body that copies the sync interval from AutoSyncSettings into a Compose text state as
 * a decimal string; for example, intervalHours 6 becomes "6". It completes without suspending.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import app.billing.AutoSyncSettings;
import kotlinx.coroutines.CoroutineScope;

public final class SetStringBSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoSyncSettings source;
    public final MutableState target;

    public SetStringBSuspend(AutoSyncSettings source, MutableState target, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.target = target;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Builds a fresh instance for each start, so the captured source and target are shared but
        // the coroutine's own state is not.
        return new SetStringBSuspend(this.source, this.target, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SetStringBSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);

        // intervalHours is read when the coroutine runs, not when it was created, so a change made
        // before it runs is picked up.
        target.setValue(String.valueOf(this.source.intervalHours));
        return Unit.INSTANCE;
    }
}
