/*
 * Edits preferences so that any access or refresh token still stored as plain text is encrypted. A
 * token is left alone when it is missing, blank, or already starts with SessionCipher.PREFIX.
 * Otherwise it is replaced with SessionCipher.encrypt of itself. Running the edit a second time
 * therefore changes nothing.
 */
package app.subscription;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import text.StringUtils;

public final class EncryptPlainTokens extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final AuthSessionStore this$0;

    public EncryptPlainTokens(AuthSessionStore authSessionStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = authSessionStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EncryptPlainTokens normalizeUrlFlow = new EncryptPlainTokens(this.this$0, continuation);
        normalizeUrlFlow.L$0 = obj;
        return normalizeUrlFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke runs it inline and returns Unit.
        EncryptPlainTokens normalizeUrlFlow = (EncryptPlainTokens) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        normalizeUrlFlow.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        AuthSessionStore authSessionStore = this.this$0;
        String str = (String) preferences.get(authSessionStore.accessTokenKey);
        // The prefix test is case-sensitive, and it is what keeps an encrypted value from being
        // encrypted again. A null or blank token is skipped rather than encrypted.
        if (str != null && !StringUtils.isBlank(str) && !StringsKt.startsWith(str, SessionCipher.PREFIX, false)) {
            preferences.set(authSessionStore.accessTokenKey, SessionCipher.encrypt(str));
        }
        // The refresh token is checked on its own, so one token can be encrypted while the other
        // is skipped.
        String str2 = (String) preferences.get(authSessionStore.refreshTokenKey);
        if (str2 != null && !StringUtils.isBlank(str2) && !StringsKt.startsWith(str2, SessionCipher.PREFIX, false)) {
            preferences.set(authSessionStore.refreshTokenKey, SessionCipher.encrypt(str2));
        }
        return Unit.INSTANCE;
    }
}
