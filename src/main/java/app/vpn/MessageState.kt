package app.vpn

/** VpnContent's name for the state a stop from the screen sets. */
object MessageState {
    /**
     * This is the very Stopping object, so comparing it with the engine's state holds.
     */
    val STOP: EngineState = Stopping
}
