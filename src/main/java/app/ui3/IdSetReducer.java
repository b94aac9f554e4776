package app.ui3;

import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Suspend lambda that copies a MainUiState with one of its two Set fields replaced.
 */
public final class IdSetReducer extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int caseIndex;
    public MainUiState state;
    public Set xs;

    public IdSetReducer(int arity, Continuation c, int which) {
        super(arity, c);
        this.caseIndex = which;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.caseIndex) {
            case 0: {
                MainUiState cushion = (MainUiState) obj;
                Set elements = (Set) obj2;
                Continuation continuation = (Continuation) obj3;
                // A new instance per call stores the inputs; index 0 is carried over so
                // invokeSuspend picks the matching branch.
                IdSetReducer cont = new IdSetReducer(
                        3, continuation, 0
                );
                cont.state = cushion;
                cont.xs = elements;
                return cont.invokeSuspend(Unit.INSTANCE);
            }
            // Any index other than 0 targets the fifth field.
            default: {
                MainUiState base = (MainUiState) obj;
                Set steps = (Set) obj2;
                Continuation kContinuation = (Continuation) obj3;
                IdSetReducer cont = new IdSetReducer(
                        3, kContinuation, 1
                );
                cont.state = base;
                cont.xs = steps;
                return cont.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                // This local is never read; each branch returns without suspending.
                CoroutineSingletons exception = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MainUiState snapshotInsets = this.state;
                Set s = this.xs;
                // The mask 1073741759 clears only bit 6 (pingingProfileIds, the fourth argument), so
                // s replaces that field and all other fields come from snapshotInsets.
                return MainUiState.copy(
                        snapshotInsets, null, null, null, s, null,
                        false, null, null, false, 0, null, null, null,
                        null, null, null, null, null, 0L, null, null, null,
                        false, false, null, false, null, 1073741759
                );
            }
            default: {
                CoroutineSingletons exception = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MainUiState canvas = this.state;
                Set xsIn = this.xs;
                // The mask 1073741695 clears only bit 7 (syncingSubscriptionIds, the fifth argument),
                // so xsIn replaces that field; swapping the two masks would update the wrong set.
                return MainUiState.copy(
                        canvas, null, null, null, null, xsIn,
                        false, null, null, false, 0, null, null, null,
                        null, null, null, null, null, 0L, null, null, null,
                        false, false, null, false, null, 1073741695
                );
            }
        }
    }
}
