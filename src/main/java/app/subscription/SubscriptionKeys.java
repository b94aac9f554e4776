/*
 * Pairs an ApiClient with the two preference keys for subscription id and URL, which
 * SubscriptionWriteLambda writes.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;
import client.ApiClient;

public final class SubscriptionKeys {
    public final ApiClient store;
    public final Preferences.Key subscriptionIdKey = new Preferences.Key("subscription_id");
    public final Preferences.Key subscriptionUrlKey = new Preferences.Key("subscription_url");

    public SubscriptionKeys(ApiClient apiClient) {
        this.store = apiClient;
    }
}
