package W2

import app.ui3.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The view-model-side names MainActivityAction and DispatchAction import from W2.

typealias AppViewModelFactory = app.ui3.AppViewModelFactory
/** The static form of MainViewModel.launchRefresh with Kotlin's default mask (bit 0 showProgress, bit 1 notify). */
object MainViewModel {
    /**
     * Bit 0 set means showProgress was left out, so launchRefresh's own default applies. Otherwise
     * the passed flag is used.
     */
    @JvmStatic
    fun launchRefresh(viewModel: MainViewModel, showProgress: Boolean, mask: Int) {
        if (mask and 1 != 0) viewModel.launchRefresh() else viewModel.launchRefresh(showProgress = showProgress)
    }
}

/** Loads the plans (ResultLoader) in a coroutine. */
fun ResultLoader(viewModel: MainViewModel): suspend CoroutineScope.() -> Unit = { app.ui3.ResultLoader(viewModel).run() }

/**
 * The quick-connect button: connects the selected profile, else the first stored one; with none
 * stored it says so.
 */
class ConnectCoroutine(
    val viewModel: MainViewModel,
    val onConnect: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiStateFlow.value
        // The selected profile wins. With none selected, the first stored profile is used, and an
        // empty list leaves null.
        val target = state.selectedProfileId ?: state.profiles.firstOrNull()?.id
        // Blank ids count as no profile, so onConnect only ever receives a non-blank id.
        if (target.isNullOrBlank()) {
            viewModel.errorReporter.emit(viewModel.getApplication<android.app.Application>().getString(com.dorrevo.vpnclient.R.string.error_no_profile_selected))
        } else {
            onConnect(target)
        }
    }
}

internal typealias SubscriptionSection = app.ui3.SubscriptionSection
