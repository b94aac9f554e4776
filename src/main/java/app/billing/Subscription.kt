package app.billing

/** Одна подписка = ссылка на конфиг серверов. */
data class Subscription(
    val id: String,
    val name: String,
    val url: String,
    val lastSyncAt: Long?,
    val usedBytes: Long = 0L,
    val totalBytes: Long = 0L,
    val expiresAt: Long? = null,
    val infoMessage: String? = null,
    val supportUrl: String? = null,
)
