/*
 * Edits preferences to delete all five session entries in AuthSessionStore: both tokens, the token
 * type and both expiry times. Removing a key that is absent leaves the preferences unchanged, so
 * the edit works on an empty store or one already cleared.
 */
package app.subscription;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SettingsDefaultsFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final AuthSessionStore this$0;

    public SettingsDefaultsFlow(AuthSessionStore authSessionStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = authSessionStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsDefaultsFlow settingsDefaultsFlow = new SettingsDefaultsFlow(this.this$0, continuation);
        settingsDefaultsFlow.L$0 = obj;
        return settingsDefaultsFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke runs it inline and returns Unit.
        SettingsDefaultsFlow settingsDefaultsFlow = (SettingsDefaultsFlow) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        settingsDefaultsFlow.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        AuthSessionStore authSessionStore = this.this$0;
        // Each key is removed on its own, so a store that holds only some entries still ends with
        // none of the five. Nothing besides these five keys is touched.
        preferences.remove(authSessionStore.accessTokenKey);
        preferences.remove(authSessionStore.refreshTokenKey);
        preferences.remove(authSessionStore.tokenTypeKey);
        preferences.remove(authSessionStore.accessExpiresKey);
        preferences.remove(authSessionStore.refreshExpiresKey);
        return Unit.INSTANCE;
    }
}
