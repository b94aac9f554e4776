package client

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The handle a settings store is built on: one Preferences DataStore file (the container makes one
 * per file with createImporter). Also written `app.net.ApiClient` and `app.di.ApiClient`.
 */
class ApiClient(val dataStore: DataStore<Preferences>)
