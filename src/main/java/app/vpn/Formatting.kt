/*
 * Gives the engine's files a package-level name for TrafficUtils' megabyte formatting.
 */
package app.vpn

internal fun formatMegabytes(bytes: Long): String = TrafficUtils.formatMegabytes(bytes)
