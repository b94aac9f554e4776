/*
 * Retries the VPN connection with a backoff table plus jitter, emitting a Starting state and a
 * notification before each try. The loop ends on success, engine close, a permission failure, a
 * no-session failure, or eight retryable failures; the last two hand off to recover. reconnectJob
 * is cleared on every exit.
 */
package app.vpn

import app.config3.RuntimeVpnConfig
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.delay

internal suspend fun XrayVpnEngine.reconnect(
    config: RuntimeVpnConfig,
    service: VpnServiceHost
) {
    var failureCount = 0
    try {
        while (!closed) {
            // The attempt number is read before the increment, so this pass uses the engine's
            // current count and the next pass sees one more.
            val attemptNumber = reconnectAttempt
            reconnectAttempt += 1
            logHealth("reconnect-attempt", "attempt=$attemptNumber")
            emitState(
                Starting(
                    profileId = config.profileId,
                    profileName = config.profileName
                )
            )
            val text = appContext.getString(R.string.vpn_reconnecting_notification, config.profileName)
            service.updateStatus(text)
            // Clamping to 0..4 makes every attempt from the fifth onward reuse the last interval.
            val backoffIntervalMs = TrafficUtils.intervalsMs[attemptNumber.coerceIn(0, 4)]
            // Jitter of up to 20% of the interval, derived from a hash of the attempt number
            var randomValue = (attemptNumber + 1L) * -7046029254386353131L
            randomValue = (randomValue xor (randomValue ushr 30)) * -4658895280553007687L
            randomValue = (randomValue xor (randomValue ushr 27)) * -7723592293110705685L
            randomValue = randomValue xor (randomValue ushr 31)
            val normalizedValue = (randomValue ushr 11) / 9.007199254740992E15
            // With a 1000 ms interval and normalizedValue 0.75, the delay is 1000 + 0.5 * 200 =
            // 1100 ms; the lower bound of zero guards against a negative result.
            delay((backoffIntervalMs + ((normalizedValue * 2.0 - 1.0) * (0.2 * backoffIntervalMs))).toLong().coerceAtLeast(0L))
            // A lost connectivity wait skips connecting and does not add to failureCount, so the
            // next pass starts with a new backoff.
            if (!service.waitForConnectivity()) continue
            val result = connect(service, config, allowFallback = false, sourceSubscriptionUrl = false)
            if (result.isSuccess) {
                logHealth("reconnect-succeeded", "attempt=$attemptNumber")
                return
            }
            val exceptionOrNull = result.exceptionOrNull()
            // No active session gives up with recovery, a permission error stops without recovery,
            // and any other error, including null, is retried.
            val action = when (exceptionOrNull) {
                is NoActiveSessionException -> FailureKind.GIVE_UP
                is VpnPermissionException -> FailureKind.TERMINAL_ERROR
                else -> FailureKind.RETRY
            }
            when (action) {
                FailureKind.RETRY -> {
                    logHealth("reconnect-failed", exceptionOrNull?.let { it::class.java.simpleName })
                    failureCount += 1
                    // failureCount counts only retryable failures within this call.
                    if (failureCount >= 8) {
                        recover(exceptionOrNull)
                        return
                    }
                }

                FailureKind.TERMINAL_ERROR -> {
                    return
                }

                FailureKind.GIVE_UP -> {
                    recover(exceptionOrNull)
                    return
                }
            }
        }
    } finally {
        // Clearing the job in finally also covers cancellation and exceptions.
        reconnectJob = null
    }
}
