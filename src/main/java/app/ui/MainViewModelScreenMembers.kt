package app.ui

import androidx.lifecycle.viewModelScope
import app.vpn.VpnEngine
import kotlinx.coroutines.launch
import app.ui3.MainViewModel

// Members the main screen's classes call on the view model that it does not declare.

/** The VPN side as ResultHandlerLambda reaches it: vpnManager.stateStore() is the engine. */
val MainViewModel.vpnManager: ServiceContainer get() = container

fun ServiceContainer.stateStore(): VpnEngine = vpnEngine

/** Warms up a selected profile: its server's address is looked up ahead of the connect. */
class ProfilePreloader(private val viewModel: MainViewModel) {
    fun preload(profileId: String) {
        val profile = viewModel.uiStateFlow.value.profiles.firstOrNull { it.id == profileId } ?: return
        val container = viewModel.container
        viewModel.viewModelScope.launch { runCatching { container.hostResolver.resolve(profile.serverAddress) } }
    }
}

val MainViewModel.profilePreloader: ProfilePreloader get() = ProfilePreloader(this)

/**
 * Measures the delay of [profileIds] (all stored profiles when empty), twelve at a time, through
 * the core (ConfigTask kind 1) with each profile's own config, and puts the results (ms, or -1 for
 * a failure) in the ping map the screen shows.
 */
fun MainViewModel.pingServers(profileIds: List<String>) {
    val state = uiStateFlow.value
    val targets = if (profileIds.isEmpty()) state.profiles else state.profiles.filter { it.id in profileIds }
    if (targets.isEmpty()) return
    val engine = container.vpnEngine
    val builder = container.configBuilder
    val permits = kotlinx.coroutines.sync.Semaphore(12)
    viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
        for (profile in targets) {
            launch {
                permits.acquire()
                try {
                    val delay = runCatching {
                        val config = builder.build(
                            profile, state.routingSettings, state.muxSettings, state.tunnelSettings,
                            false, emptyList(), emptyMap(),
                        ).coreConfigJson ?: return@runCatching null
                        ConfigTask(engine, config, state.tunnelSettings.pingTestUrl, 1).invoke() as Long?
                    }.getOrNull()
                    importStateFlow.value = importStateFlow.value + (profile.id to (delay ?: -1L))
                } finally {
                    permits.release()
                }
            }
        }
    }
}
