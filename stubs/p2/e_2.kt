// Stands in for the merged static class e_2 (DataStore helpers: i = preferencesDataStoreFile, f = edit; foundation's
// ScrollKt: j = rememberScrollState, l = verticalScroll).
package p2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object e_2 {
    fun i(context: Context, name: String): File = context.preferencesDataStoreFile(name)

    suspend fun f(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        dataStore.edit(transform)

    /** rememberScrollState(0). */
    fun j(composer: Composer): ScrollState = ScrollStates.remember(composer)

    /** modifier.verticalScroll(state). */
    fun l(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
