package app

import android.os.Handler
import android.os.Looper
import android.os.Message
import status.VpnStatusBridge

/**
 * The service side of the status channel (ServiceMessageHandler kind 1), on the main looper:
 * what 1 registers the sender and answers it at once, 2 unregisters it, 3 answers once.
 */
class StatusRequestHandler(private val bridge: VpnStatusBridge) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        val replyTo = msg.replyTo
        when (msg.what) {
            1 -> if (replyTo != null) {
                synchronized(bridge.clients) { bridge.clients.add(replyTo) }
                VpnStatusBridge.send(replyTo, bridge.currentStatus())
            }
            2 -> if (replyTo != null) synchronized(bridge.clients) { bridge.clients.remove(replyTo) }
            3 -> if (replyTo != null) VpnStatusBridge.send(replyTo, bridge.currentStatus())
            else -> super.handleMessage(msg)
        }
    }
}
