/*
 * Groups tunnel options, from IPv6 and DNS to kill switch and fingerprinting; only
 * pipeBufferSizeKb has a default, 512.
 */
package app.billing

/** Настройки туннеля. */
data class TunnelSettings(
    val ipv6Enabled: Boolean,
    val mtuAuto: Boolean,
    val fakeDnsEnabled: Boolean,
    val adsBlockEnabled: Boolean,
    val killSwitchEnabled: Boolean,
    val allowLan: Boolean,
    val coreMemoryLimitMb: Int,
    val tlsFragmentEnabled: Boolean,
    val utlsFingerprint: String,
    val customDns: String,
    @JvmField
    val pingTestUrl: String,
    val autoServerEnabled: Boolean,
    val pipeBufferSizeKb: Int = 512,
) {
    companion object {
        /**
         * Fixed list of fingerprint values; nothing in this class checks utlsFingerprint against
         * it.
         */
        @JvmField
        val utlsFingerprintOptions = listOf(
            "",
            "chrome",
            "firefox",
            "safari",
            "ios",
            "android",
            "edge",
            "random",
            "randomized",
        )
        /**
         * Address scheme prefixes for https, tcp, quic and h2c, several in a +local variant.
         */
        val protocolPrefixes = listOf("https://", "https+local://", "tcp://", "tcp+local://", "quic+local://", "h2c://")
    }
}
