/*
 * Renders the label of a deep-link confirmation button from the activity's string resources: the
 * run text when kind is 0, and the cancel text for every other kind.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R

class ButtonContent(
    val activity: MainActivity,
    val kind: Int,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        when (kind) {
            0 -> androidx.compose.material3.Text(activity.getString(R.string.deeplink_run))
            else -> androidx.compose.material3.Text(activity.getString(R.string.deeplink_cancel))
        }
    }
}
