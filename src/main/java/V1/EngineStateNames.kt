package V1

import app.vpn.Connected
import app.vpn.Disconnected
import app.vpn.EngineState
import app.vpn.ErrorState
import app.vpn.Starting
import app.vpn.Stopping

/** The status channel's state names back to engine states (StateMessageBuilder writes them). */
object EngineStateNames {
    /** The state a status message names, or null when the name is unknown or missing. */
    @JvmStatic
    fun engineStateOf(state: String?, profileId: String, profileName: String, message: String): EngineState? =
        when (state) {
            "connected" -> Connected(profileId, profileName)
            "starting" -> Starting(profileId, profileName)
            "disconnected" -> Disconnected
            "error" -> ErrorState(message)
            "stopping" -> Stopping
            else -> null
        }
}
