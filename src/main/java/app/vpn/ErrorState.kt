/*
 * Engine state holding an error message, printed as Error(message=...).
 */
package app.vpn

data class ErrorState(val message: String) : EngineState {
    override fun toString(): String = "Error(message=$message)"
}
