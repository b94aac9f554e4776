/*
 * Runs one of three activity-bound actions chosen by kind. Kind 0 returns a view model factory
 * built from the application, kind 1 starts a refresh on the activity's view model, and any other
 * kind launches a ResultLoader coroutine in that view model's scope.
 */
package app.ui

import W2.AppViewModelFactory
import W2.MainViewModel
import W2.ResultLoader
import androidx.lifecycle.viewModelScope
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.launch

class MainActivityAction(
    val activity: MainActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                return AppViewModelFactory(activity.application)
            }
            1 -> {
                MainViewModel.launchRefresh(
                    activity.getViewModel(),
                    false,
                    3
                )
                return Unit
            }
            else -> {
                val viewModel = activity.getViewModel()
                viewModel.viewModelScope.launch(block = ResultLoader(viewModel))
                return Unit
            }
        }
    }
}
