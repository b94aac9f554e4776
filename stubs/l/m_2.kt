// Stands in for androidx.datastore.preferences.core.PreferenceDataStore (class id 21): a DataStore<Preferences> over the delegate.
package l

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class m_2(@Suppress("UNUSED_PARAMETER") kind: Int, delegate: DataStore<Preferences>) :
    DataStore<Preferences> by delegate
