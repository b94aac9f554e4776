/*
 * Turns a VPN snapshot into an Android Message. Its Bundle carries the state name, the profile or
 * error details, and the traffic counters.
 */
package app.vpn.service

import android.os.Bundle
import android.os.Message
import app.vpn.Connected
import app.vpn.Disconnected
import app.vpn.ErrorState
import app.vpn.Starting
import app.vpn.Stopping

object StateMessageBuilder {
    val keys: Set<String> = setOf("state", "profile_id", "profile_name", "message")

    fun toMessage(snapshot: VpnSnapshot): Message {
        // Obtains a pooled Message with what set to 100 and no target handler.
        val msg = Message.obtain(null, 100)
        val map = buildMap<String, Any> {
            val s = snapshot.state
            // Only the keys that match the state are added; for example, Disconnected yields just
            // state=disconnected plus the counters.
            when (s) {
                is Connected -> {
                    put("state", "connected")
                    put("profile_id", s.profileId)
                    put("profile_name", s.profileName)
                }
                is Starting -> {
                    put("state", "starting")
                    put("profile_id", s.profileId)
                    put("profile_name", s.profileName)
                }
                Disconnected -> put("state", "disconnected")
                is ErrorState -> {
                    put("state", "error")
                    put("message", s.message)
                }
                Stopping -> put("state", "stopping")
            }
            put("upload_bytes", snapshot.stats.uploadBytes)
            put("download_bytes", snapshot.stats.downloadBytes)
            put("upload_packets", snapshot.stats.uploadPackets)
            put("download_packets", snapshot.stats.downloadPackets)
            // A missing connection start time is written as -1.
            put("connected_at", snapshot.stats.connectedAt ?: -1L)
        }
        val bundle = Bundle()
        // Strings go in as strings, and Long and Int values go in as longs; values of any other
        // type are dropped.
        map.forEach { (k, v) ->
            when (v) {
                is String -> bundle.putString(k, v)
                is Long -> bundle.putLong(k, v)
                is Int -> bundle.putLong(k, v.toLong())
                else -> Unit
            }
        }
        msg.data = bundle
        return msg
    }
}
