package app.subscription

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** A preferences file for the plans cache in tests. */
val Context.plansTestStore: DataStore<Preferences> by preferencesDataStore(name = "plans_cache_test")
