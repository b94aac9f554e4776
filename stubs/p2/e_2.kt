// Stands in for the R8-merged static class e_2 (DataStore helpers: i = preferencesDataStoreFile, f = edit).
package p2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

object e_2 {
    fun i(context: Context, name: String): File = context.preferencesDataStoreFile(name)

    suspend fun f(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        dataStore.edit(transform)
}
