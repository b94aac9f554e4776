package settings

import androidx.datastore.preferences.core.Preferences
import app.store.PreferencesStore
import client.ApiClient

/** [PreferencesStore] under the name the Java stores (RoutingSettingsStore and its siblings) extend. */
open class SettingsAction(client: ApiClient, read: (Preferences) -> Any?) :
    PreferencesStore<Any?>(client, read)
