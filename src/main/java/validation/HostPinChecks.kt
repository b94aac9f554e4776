package validation

import app.net.HostUtils

/** ServerHostPinCodec's name for the host-pin checks of [HostUtils]. */
object HostPinChecks {
    @JvmStatic
    fun isValidHost(host: String): Boolean = HostUtils.isValidHost(host)

    @JvmStatic
    fun normalizeAddresses(addresses: List<String>): List<String> = HostUtils.normalizeIps(addresses)
}
