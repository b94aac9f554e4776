package connection

import android.content.Context
import app.vpn.service.ProfilePreferences

/** The quick-connect profile: [ProfilePreferences] kind 2 (file `quick_connect_profile`, key `profile_id`). */
class QuickConnectProfileStore(context: Context) {
    /**
     * Kind 2 selects the quick-connect file. Another kind reads a different store.
     */
    val preferences = ProfilePreferences(context, 2)

    val prefs get() = preferences.prefs

    /** Blank ids are ignored. */
    fun save(profileId: String) = preferences.saveProfileId(profileId)
}
