package status

import android.content.Context
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.vpn.VpnEngine
import app.vpn.XrayVpnEngine
import app.vpn.service.StateMessageBuilder
import app.vpn.service.VpnSnapshot
import app.vpn.service.collectStatusJob

/**
 * The service's status channel (also called app.status.StatusRelay): the
 * bound clients' Messengers, the service's own [messenger], and the engine's state and traffic sent
 * to every client as Message what=100 ([StateMessageBuilder.toMessage]) whenever they change.
 */
class VpnStatusBridge {
    /**
     * All four are lateinit: set them before any call, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var engine: VpnEngine
    lateinit var context: Context
    lateinit var clients: MutableSet<Messenger>
    lateinit var messenger: Messenger

    /** Publishes every changed snapshot of the engine's state and traffic until cancelled. */
    suspend fun observeEngineState() = collectStatusJob()

    fun publish(snapshot: VpnSnapshot) = broadcast(StateMessageBuilder.toMessage(snapshot))

    /** The current state and traffic as a what=100 message. */
    fun currentStatus(): Message {
        // The engine must be an XrayVpnEngine; any other engine throws ClassCastException here.
        val engine = engine as XrayVpnEngine
        return StateMessageBuilder.toMessage(VpnSnapshot(engine.state.value, engine.statsFlow.value))
    }

    /** Sends [message] to every client; a client whose process is gone is dropped. */
    fun broadcast(message: Message) {
        // Sends from a copy, so the lock is not held during IPC and clients can join or leave
        // meanwhile; each removal locks again.
        val targets = synchronized(clients) { clients.toList() }
        for (client in targets) {
            if (!send(client, message)) synchronized(clients) { clients.remove(client) }
        }
    }

    companion object {
        /** Sends a copy of [message] (a Message can be sent only once); false when the client is gone. */
        fun send(messenger: Messenger, message: Message): Boolean =
            try {
                messenger.send(Message.obtain(message))
                true
            } catch (e: RemoteException) {
                // Only RemoteException counts as a gone client; any other exception reaches the
                // caller of broadcast.
                false
            }
    }
}
