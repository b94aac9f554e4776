package app.billing

/**
 * The outbound protocol of a profile. Stored in Room `profiles.type` by [name]; CUSTOM is a whole
 * Xray JSON config rather than one share link.
 */
enum class OutboundType {
    /**
     * Stored by name, so renaming or removing a constant breaks profiles already in the database.
     */
    VMESS,
    VLESS,
    TROJAN,
    SHADOWSOCKS,
    SOCKS,
    HTTP,
    CUSTOM,
}
