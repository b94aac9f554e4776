/*
 * Edits preferences to write an AuthSession into the AuthSessionStore keys. Both tokens are stored
 * encrypted with SessionCipher. The token type and both expiry times are stored as given. Each run
 * overwrites all five entries.
 */
package app.subscription;

import androidx.datastore.preferences.core.MutablePreferences;
import app.billing.AuthSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveProfileFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final AuthSession $profile;
    public final AuthSessionStore this$0;

    public SaveProfileFlow(AuthSessionStore authSessionStore, AuthSession authSession, Continuation continuation) {
        super(2, continuation);
        this.this$0 = authSessionStore;
        this.$profile = authSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AuthSessionStore authSessionStore = this.this$0;
        // The session captured at construction is copied into each new instance, so every run
        // writes that same session.
        SaveProfileFlow saveProfileFlow = new SaveProfileFlow(authSessionStore, this.$profile, continuation);
        saveProfileFlow.L$0 = obj;
        return saveProfileFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveProfileFlow saveProfileFlow = (SaveProfileFlow) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it inline and returns Unit.
        saveProfileFlow.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        AuthSessionStore authSessionStore = this.this$0;
        // The tokens are encrypted every time, with no blank or prefix check, unlike the
        // plain-token edit. Calling this on an already encrypted token would encrypt it a second
        // time.
        preferences.set(authSessionStore.accessTokenKey, SessionCipher.encrypt(this.$profile.getAccessToken()));
        preferences.set(authSessionStore.refreshTokenKey, SessionCipher.encrypt(this.$profile.getRefreshToken()));
        preferences.set(authSessionStore.tokenTypeKey, this.$profile.getTokenType());
        // The expiry values are longs and are boxed to fit the preference keys.
        preferences.set(authSessionStore.accessExpiresKey, new Long(this.$profile.getAccessExpiresAt()));
        preferences.set(authSessionStore.refreshExpiresKey, new Long(this.$profile.getRefreshExpiresAt()));
        return Unit.INSTANCE;
    }
}
