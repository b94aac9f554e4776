/*
 * Top-level composable content chosen by kind. Kind 0 renders the deep-link dialog title. Any
 * other kind collects the view model's UI state, resolves light or dark from the saved theme
 * setting and renders VpnContent inside AppTheme.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalConfiguration
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R

class MainContentLambda(
    val activity: MainActivity,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        when (this.kind) {
            0 -> Text(this.activity.getString(R.string.deeplink_dialog_title))
            else -> {
                val viewModel = this.activity.getViewModel()
                // Collecting the flow as state makes this block recompose whenever the UI state
                // changes, including a change of theme.
                val uiState = viewModel.uiStateFlow.collectAsState()
                // Read from the night-mode bits of the configuration. The value is also passed on
                // separately, so VpnContent sees the system setting even when the app theme
                // overrides it.
                val isSystemDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val isDarkTheme = when (uiState.value.appearanceSettings.theme) {
                    app.billing.ThemeMode.LIGHT -> false
                    app.billing.ThemeMode.DARK -> true
                    app.billing.ThemeMode.SYSTEM -> isSystemDark
                }

                AppTheme(isDarkTheme) {
                    VpnContent(this.activity, uiState, isSystemDark)()
                }
            }
        }
    }
}
