/*
 * Provides the single app-wide preferences DataStore named "auth_session" as a Context extension
 * property.
 */
package app.subscription

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.authSessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_session")
