/*
 * Checks a parsed profile before an outbound is built. Custom JSON and CUSTOM types pass
 * unchecked; then host, port and credential are tested in that order, and the first failing
 * check's message is returned.
 */
package app.validation

import app.billing.OutboundType
import app.subscription2.ParsedProfileConfig
import app.util.HostChecks
import app.util.isValidInput

/** Why [config] cannot make an outbound, or null when it can. */
fun validationError(config: ParsedProfileConfig): String? {
    if (config.isCustomJson || config.type == OutboundType.CUSTOM) return null
    if (!HostChecks.isValidInput(config.serverAddress)) return "invalid server address"
    // For example, port 0 or 65536 gives "invalid server port", while 443 passes.
    if (config.serverPort !in 1..65535) return "invalid server port"
    return when (config.type) {
        OutboundType.VLESS, OutboundType.VMESS ->
            if (config.credential.isNullOrBlank()) "missing user id" else null
        OutboundType.TROJAN, OutboundType.SHADOWSOCKS ->
            if (config.credential.isNullOrBlank()) "missing password" else null
        else -> null
    }
}
