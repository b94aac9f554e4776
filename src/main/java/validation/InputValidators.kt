package validation

import app.util.StringUtils

/** The checks TunnelSettingsCards marks its fields with; the setters apply the same ones (StringUtils). */
object InputValidators {
    /**
     * Delegates to StringUtils, so field marks and the setters' checks cannot drift apart.
     */
    fun isValidDnsServer(value: String): Boolean = StringUtils.isValidDns(value)

    fun isValidPingUrl(value: String): Boolean = StringUtils.isValidUrl(value)
}
