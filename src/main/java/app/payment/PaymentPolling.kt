package app.payment

import app.billing.PaymentStatuses

/**
 * The payment watcher's schedule, as RetryCoroutine and MainViewModel.connectToProfile have it:
 * checks every 10 s during the first 40 s, then every 65 s; 75 s after RATE_LIMITED; the whole
 * wait is the draft's expiresIn ("HH:MM:SS"), 15 min when absent or malformed, at most 20 min.
 */
object PaymentPolling {
    const val FIRST_INTERVAL_MS = 10_000L
    const val FIRST_PHASE_MS = 40_000L
    const val LATER_INTERVAL_MS = 65_000L
    const val RATE_LIMITED_DELAY_MS = 75_000L
    const val DEFAULT_TIMEOUT_MS = 15 * 60_000L
    const val MAX_TIMEOUT_MS = 20 * 60_000L

    /** The wait before the next check, [elapsedMs] after the watch started. */
    fun nextDelayMs(elapsedMs: Long): Long = if (elapsedMs < FIRST_PHASE_MS) FIRST_INTERVAL_MS else LATER_INTERVAL_MS

    /** The whole wait for a draft whose expiresIn is [expiresIn]. */
    fun timeoutMs(expiresIn: String?): Long = (parseExpiresIn(expiresIn) ?: DEFAULT_TIMEOUT_MS).coerceAtMost(MAX_TIMEOUT_MS)

    /** "HH:MM:SS" (hours 0..99, minutes and seconds 0..59) in ms; null when malformed or zero. */
    fun parseExpiresIn(text: String?): Long? {
        val parts = text?.trim()?.split(':') ?: return null
        if (parts.size != 3) return null
        val (h, m, s) = parts.map { it.toLongOrNull() ?: return null }
        if (h !in 0..99 || m !in 0..59 || s !in 0..59) return null
        return (((h * 60 + m) * 60 + s) * 1000L).takeIf { it > 0 }
    }

    /** What a checked status means: paid, failed, or still pending (null). */
    fun outcome(localStatus: String): Boolean? {
        val status = PaymentStatuses.normalizeStatus(localStatus)
        return when (status) {
            in PaymentStatuses.successStatuses -> true
            in PaymentStatuses.failureStatuses -> false
            else -> null
        }
    }
}
