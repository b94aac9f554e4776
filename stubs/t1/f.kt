// Stands in for androidx.datastore.core.okio.OkioStorage (constructor with the serializer defaulted to Preferences).
package t1

import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import okio.FileSystem
import okio.Path

fun f(fileSystem: FileSystem, producePath: () -> Path): OkioStorage<Preferences> =
    OkioStorage(fileSystem, PreferencesSerializer, producePath = producePath)
