/*
 * Runs on the main looper in one of two roles chosen by the constructor. For an activity, it
 * decodes state messages (what 100) from a Bundle into a VpnSnapshot and pushes the result to the
 * activity's view model and the engine's stats flow. For a VpnStatusBridge, it adds a sender's
 * replyTo to the client set, removes it, or only replies with the current status. Messages it does
 * not handle go to the base Handler.
 */
package app.ui

import E4.MapExtras
import app.vpn.TrafficStats
import app.vpn.XrayVpnEngine
import V1.EngineStateNames
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.vpn.service.StateMessageBuilder
import app.vpn.service.VpnSnapshot
import com.dorrevo.vpnclient.MainActivity
import status.VpnStatusBridge
import java.lang.ref.WeakReference

class ServiceMessageHandler : Handler {

    /**
     * Kind 0 means owner is a WeakReference to MainActivity, and kind 1 means owner is the bridge
     * itself. handleMessage casts owner according to kind.
     */
    val kind: Int
    val owner: Any

    constructor(service: VpnStatusBridge) : super(Looper.getMainLooper()) {
        kind = 1
        owner = service
    }

    constructor(activity: MainActivity) : super(Looper.getMainLooper()) {
        kind = 0
        // The weak reference lets the activity be collected while messages are queued, and a
        // snapshot arriving after that is dropped without reaching super.
        owner = WeakReference(activity)
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                var snapshot: VpnSnapshot? = null
                // Any other what leaves snapshot null, so the message falls through to
                // super.handleMessage.
                if (msg.what == 100) {
                    val data = msg.data
                    // Known text keys are read as strings, all other keys as longs.
                    val values = buildMap<String, Any> {
                        for (key in data.keySet()) {
                            if (StateMessageBuilder.stringKeys.contains(key)) {
                                val string = data.getString(key)
                                if (string != null) {
                                    put(key, string)
                                }
                            } else {
                                // Bundle.getLong yields 0 for a key whose value is not a long.
                                put(key, data.getLong(key))
                            }
                        }
                    }
                    val state = values["state"] as? String
                    // Missing text fields default to empty strings. Only state stays nullable, and
                    // engineStateOf decides whether a snapshot is built at all.
                    val profileId = values["profile_id"] as? String ?: ""
                    val profileName = values["profile_name"] as? String ?: ""
                    val message = values["message"] as? String ?: ""
                    val engineState = EngineStateNames.engineStateOf(state, profileId, profileName, message)
                    if (engineState != null) {
                        val connectedAt = MapExtras.readLong(values, "connected_at")
                        val uploadBytes = MapExtras.readLong(values, "upload_bytes")
                        val downloadBytes = MapExtras.readLong(values, "download_bytes")
                        val uploadPackets = MapExtras.readLong(values, "upload_packets")
                        val downloadPackets = MapExtras.readLong(values, "download_packets")
                        // A connected_at of -1 becomes a null start time.
                        val trafficStats = TrafficStats(
                            uploadBytes,
                            downloadBytes,
                            uploadPackets,
                            downloadPackets,
                            if (connectedAt == -1L) null else connectedAt
                        )
                        snapshot = VpnSnapshot(engineState, trafficStats)
                    }
                }
                if (snapshot == null) {
                    super.handleMessage(msg)
                } else {
                    val mainActivity = (this.owner as WeakReference<*>).get() as MainActivity?
                    if (mainActivity != null) {
                        val viewModel = mainActivity.getViewModel()
                        val state = snapshot.state
                        val trafficStats = snapshot.stats
                        // The time is stamped for every decoded snapshot, even one that is then
                        // not applied.
                        viewModel.lastSelectTime = System.currentTimeMillis()
                        val container = viewModel.appContainer
                        // Stats are published only when the reported state equals the engine's
                        // current state and updateConnectionState returns true. Because of &&,
                        // updateConnectionState is not called at all on a mismatch.
                        if (state == (container.getVpnEngine() as XrayVpnEngine).state.value
                            && viewModel.updateConnectionState(state)
                        ) {
                            (container.getVpnEngine() as XrayVpnEngine).statsFlow.value = trafficStats
                        }
                    }
                }
            }
            else -> {
                val service = this.owner as VpnStatusBridge
                when (msg.what) {
                    1 -> {
                        // The sender is registered and then sent the current status at once, so it
                        // holds a status right after registering.
                        val replyTo = msg.replyTo
                        if (replyTo != null) {
                            service.clients.add(replyTo)
                        }
                        val messenger = msg.replyTo
                        if (messenger != null) {
                            VpnStatusBridge.send(messenger, service.currentStatus())
                        }
                    }
                    2 -> {
                        val replyTo2 = msg.replyTo
                        if (replyTo2 != null) {
                            service.clients.remove(replyTo2)
                        }
                    }
                    // Replies with the current status without touching the client set.
                    3 -> {
                        val messenger2 = msg.replyTo
                        if (messenger2 != null) {
                            VpnStatusBridge.send(messenger2, service.currentStatus())
                        }
                    }
                    else -> super.handleMessage(msg)
                }
            }
        }
    }
}
