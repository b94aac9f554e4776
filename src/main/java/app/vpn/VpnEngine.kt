package app.vpn

/** What the app holds of the engine; [XrayVpnEngine] implements it. */
interface VpnEngine {
    /**
     * Other engine calls go through extensions that cast to XrayVpnEngine.
     */
    fun updateState(state: EngineState)
}
