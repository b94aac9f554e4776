package app.billing

/** Профиль туннеля: один outbound + его сырой конфиг. */
data class VpnProfile(
    val id: String,
    val name: String,
    val type: OutboundType,
    val serverAddress: String,
    val serverPort: Int,
    val rawConfig: String,
    val subscriptionId: String?,
    val updatedAt: Long,
)
