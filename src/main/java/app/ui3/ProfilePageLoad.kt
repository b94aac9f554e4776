package app.ui3

import app.subscription.IntSettingWriter
import app.ui.preferencesStore

/**
 * Writes pageIndex as integer setting slot 1 in the preferences store.
 */
suspend fun profilePageLoad(repository: ProfileViewModel, pageIndex: Int) {
    repository.appContainer.preferencesStore()
        .update(IntSettingWriter(pageIndex, 1))
}
