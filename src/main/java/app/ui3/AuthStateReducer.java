/*
 * Merges a session, a name and a timestamp into a MainUiState as a four-argument suspend function.
 * invoke copies its arguments into a fresh instance, and that instance's invokeSuspend returns a
 * copy of the state with just those three fields replaced. It never suspends.
 */
package app.ui3;

import java.io.Serializable;

public final class AuthStateReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {

    public MainUiState settings;

    public app.billing.AuthSession profile;

    public String name;

    public long timestamp;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object serializable) {
        long longValue = ((Number) obj4).longValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) serializable;
        AuthStateReducer saveSettingsCoroutine = new AuthStateReducer(5, continuation);
        saveSettingsCoroutine.settings = (MainUiState) obj;
        saveSettingsCoroutine.profile = (app.billing.AuthSession) obj2;
        saveSettingsCoroutine.name = (String) obj3;
        saveSettingsCoroutine.timestamp = longValue;
        return saveSettingsCoroutine.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the error when resumed with a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        // The other fields keep the state's values, as chosen by the final mask argument.
        return MainUiState.copy$default(this.settings, null, null, null, null, null, false, null, null, false, 0, null, null, null, null, null, null, this.profile, this.name, this.timestamp, null, null, null, false, false, null, false, null, 1070071807);
    }

    public AuthStateReducer(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
