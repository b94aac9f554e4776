package app.callback

import android.util.Log
import app.engine.EngineSnapshot
import app.vpn.CoreShutdownJob
import app.vpn.HealthProbeJob
import app.vpn.XrayVpnEngine
import app.vpn.launchCallbackJob
import app.vpn.probeLock
import libv2ray.CoreCallbackHandler

/**
 * The core's callbacks for one core [generation] of [owner]: a started core gets one health probe,
 * a stopped core is classified (stale / expected / unexpected, which reconnects), status lines go
 * to the log and the status buffer.
 */
internal class NativeCallback(
    private val owner: XrayVpnEngine,
    private val generation: Long,
) : CoreCallbackHandler {

    override fun startup(): Long {
        // Only a callback that wins the probe lock for this generation starts a probe. This keeps
        // a started core to one health probe.
        if (owner.probeLock.tryAcquire(generation)) {
            owner.healthProbeJob = owner.launchCallbackJob { HealthProbeJob(generation, owner).run() }
        }
        return 0L
    }

    override fun shutdown(): Long {
        // The shutdown work runs in a job. Its snapshot carries this generation, so a stale core's
        // stop can be told apart.
        owner.launchCallbackJob { CoreShutdownJob(owner, EngineSnapshot(generation)).run() }
        return 0L
    }

    override fun onEmitStatus(code: Long, message: String?): Long {
        Log.i("XrayCore", "status generation=$generation code=$code message=$message")
        // A newer status message replaces any pending one, under the buffer's own monitor.
        synchronized(owner.statusBuffer) {
            owner.statusBuffer.pending = message
        }
        return 0L
    }
}
