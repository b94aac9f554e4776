package app.config

import app.config3.ServerHostPin
import app.net.HostUtils

/**
 * The host-pin writer's steps (LambdaDispatcher kind 14): kinds 11 and 12 keep the pins that
 * ServerHostPinCodec.parseHostPins reads back (a valid host; at least one IP), kind 13 writes a pin as
 * its stored line `host|ip,ip|resolvedAtMillis`.
 */
class SharedLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val pin = arg as ServerHostPin
        return when (kind) {
            11 -> HostUtils.isValidHost(pin.host)
            12 -> pin.ips.isNotEmpty()
            else -> "${pin.host}|${pin.ips.joinToString(",")}|${pin.resolvedAtMillis}"
        }
    }
}
