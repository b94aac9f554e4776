/*
 * Saves a custom domain list as one newline-joined string through the inherited settings update.
 */
package app.subscription;

import app.data.schema.ProfileQuery;
import client.ApiClient;
import collections.Iterables;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import settings.SettingsAction;

public final class CustomDomainsStore extends SettingsAction {
    public CustomDomainsStore(ApiClient apiClient, Function1 function1) {
        super(apiClient, function1);
    }

    public final Object saveCustomDomains(String str, Continuation continuation) {
        // RoutingSettingsKeys.parseDomains first splits the input, and the pieces are then joined
        // with newlines. If it yields no domains, the stored text is empty.
        Object updated = update(continuation, (Function1) new ProfileQuery(Iterables.joinToString(RoutingSettingsKeys.parseDomains(str), "\n", null, null, null, 62), 8));
        // The suspended marker is passed up unchanged. Any other result means the update finished.
        return updated == CoroutineSingletons.COROUTINE_SUSPENDED ? updated : Unit.INSTANCE;
    }
}
