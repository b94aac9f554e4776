/*
 * Adds nothing to SettingsAction; it only passes the client and function to the base constructor.
 */
package app.subscription;

import client.ApiClient;
import kotlin.jvm.functions.Function1;
import settings.SettingsAction;

public final class RoutingSettingsStore extends SettingsAction {
    public RoutingSettingsStore(ApiClient apiClient, Function1 function1) {
        super(apiClient, function1);
    }
}
