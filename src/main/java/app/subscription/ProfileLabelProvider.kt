package app.subscription

import android.content.Context
import com.dorrevo.vpnclient.R

/**
 * Формирует подпись профиля по его имени из строкового ресурса.
 */
class ProfileLabelProvider(context: Context) {
    /**
     * Holds the application context so that an activity passed in is not retained.
     */
    val context: Context = context.applicationContext

    /**
     * The profile name is substituted as the format argument of that string resource.
     */
    fun getProfileLabel(profileName: String): String = context.getString(R.string.profile_label, profileName)
}
