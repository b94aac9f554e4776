package app.ui

import androidx.lifecycle.viewModelScope
import app.vpn.VpnEngine
import kotlinx.coroutines.launch
import app.ui3.MainViewModel

// Members the main screen's classes call on the view model that it does not declare.

/** The VPN side as ResultHandlerLambda reaches it: vpnManager.stateStore() is the engine. */
val MainViewModel.vpnManager: ServiceContainer get() = container

/**
 * This is the same engine that vpnEngine and engine return.
 */
fun ServiceContainer.stateStore(): VpnEngine = vpnEngine

/** Warms up a selected profile: its server's address is looked up ahead of the connect. */
class ProfilePreloader(private val viewModel: MainViewModel) {
    fun preload(profileId: String) {
        // An id that is not in the current profile list does nothing.
        val profile = viewModel.uiStateFlow.value.profiles.firstOrNull { it.id == profileId } ?: return
        val container = viewModel.container
        // Any lookup failure, such as an unresolvable host, is caught and dropped. The addresses
        // are not kept here, and the launch is tied to the view model's scope.
        viewModel.viewModelScope.launch { runCatching { container.hostResolver.resolve(profile.serverAddress) } }
    }
}

/**
 * A new preloader is built on every read, which works because it holds no state besides the view
 * model.
 */
val MainViewModel.profilePreloader: ProfilePreloader get() = ProfilePreloader(this)
