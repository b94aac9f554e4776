package app.vpn

import app.config3.RuntimeVpnConfig
import libv2ray.CoreController

/** Checks once through the running core that the ping test URL is reachable. */
internal class CoreProbe {
    fun probe(config: RuntimeVpnConfig, core: CoreController): Boolean {
        val url = config.tunnelSettings.pingTestUrl.trim().ifBlank { DEFAULT_PING_URL }
        return runCatching { core.measureDelay(url) >= 0L }.getOrDefault(false)
    }

    companion object {
        const val DEFAULT_PING_URL = "https://www.gstatic.com/generate_204"
    }
}
