/*
 * Coroutine body that never suspends. Once started through invoke, it reads the auth-code request
 * time from the shared MainUiState and empties the error state when that time is positive.
 */
package app.ui3;

public final class ClearErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainUiState state;
    public final androidx.compose.runtime.MutableState error;

    public ClearErrorCoroutine(MainUiState mainUiState, androidx.compose.runtime.MutableState error, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        state = mainUiState;
        this.error = error;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a new instance holding the same state and error references, so every
        // run reads and writes the same holders.
        return new ClearErrorCoroutine(state, error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearErrorCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);

        long timestamp = state.getAuthCodeRequestedAtMs();
        // A zero or negative time leaves the error unchanged. For example, 0 writes nothing, while
        // 5000 sets the error to the empty string.
        if (timestamp > 0) {
            error.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
