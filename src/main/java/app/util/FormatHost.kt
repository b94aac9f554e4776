package app.util

/** The host as the pins compare it: trimmed, lower-case, without IPv6 brackets. */
fun String.formatHost(): String = HostChecks.normalizeHost(this)
