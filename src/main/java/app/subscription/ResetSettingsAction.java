package app.subscription;

import client.ApiClient;
import kotlin.jvm.functions.Function1;
import settings.SettingsAction;

public final class ResetSettingsAction extends SettingsAction {
    public ResetSettingsAction(ApiClient apiClient, Function1 function1) {
        super(apiClient, function1);
    }
}
