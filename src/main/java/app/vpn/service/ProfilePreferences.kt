/*
 * Wraps a private SharedPreferences file chosen by the constructor and saves a profile id under
 * the key profile_id.
 */
package app.vpn.service

import android.content.Context
import android.content.SharedPreferences
import com.dorrevo.vpnclient.vpn.AppVpnService

class ProfilePreferences {
    val prefs: SharedPreferences

    constructor(service: AppVpnService) {
        prefs = service.applicationContext.getSharedPreferences("vpn_last_session", Context.MODE_PRIVATE)
    }

    // The kind selects which preferences file backs this instance
    constructor(context: Context, kind: Int) {
        // Kind 2 picks quick_connect_profile; any other value, such as 0 or 1, picks
        // home_section_collapse.
        prefs = when (kind) {
            2 -> context.applicationContext.getSharedPreferences("quick_connect_profile", Context.MODE_PRIVATE)
            else -> context.applicationContext.getSharedPreferences("home_section_collapse", Context.MODE_PRIVATE)
        }
    }

    fun saveProfileId(profileId: String) {
        // Blank ids such as " " are ignored, leaving any stored id unchanged.
        if (profileId.isBlank()) return
        prefs.edit().putString("profile_id", profileId).apply()
    }
}
