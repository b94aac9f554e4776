/*
 * Callback whose behaviour is fixed by the integer given at construction. With 0, it parses a
 * VpnProfile's raw config and returns the result only if it passes validationError and is not
 * custom JSON, otherwise null. With any other value, it casts the argument to String and returns
 * isPlausibleHost's result. A wrong argument type throws ClassCastException.
 */
package app.config3

import app.billing.VpnProfile
import app.validation.validationError

internal class ServerSelector(
    private val `$editedServer`: ConfigBuilder,
    private val `$this_findBestThirdPartyServer`: Int,
) : (Any?) -> Any? {
    override fun invoke(server: Any?): Any? {
        return when (`$this_findBestThirdPartyServer`) {
            0 -> {
                val p = server as VpnProfile
                val selectBestServer = `$editedServer`.parser.parse(p.rawConfig)
                // Only valid, non-custom-JSON candidates are accepted
                if (selectBestServer != null && validationError(selectBestServer) == null && !selectBestServer.isCustomJson) {
                    selectBestServer
                } else {
                    null
                }
            }
            else -> {
                val server2 = server as String
                `$editedServer`.isPlausibleHost(server2)
            }
        }
    }
}
