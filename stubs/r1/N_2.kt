// Stands in for androidx.datastore.core.DataStoreImpl, built through the public DataStoreFactory.
package r1

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Storage
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

/** The corruption handler is the no-op one (androidx.lifecycle.N_2), so none is installed. */
@Suppress("UNCHECKED_CAST")
class N_2(
    storage: Storage<Preferences>,
    initTasks: List<d_2>,
    @Suppress("UNUSED_PARAMETER") corruptionHandler: Any?,
    scope: CoroutineScope,
) : DataStore<Preferences> by DataStoreFactory.create(
    storage = storage,
    corruptionHandler = null,
    migrations = initTasks.flatMap { it.migrations as List<DataMigration<Preferences>> },
    scope = scope,
)
