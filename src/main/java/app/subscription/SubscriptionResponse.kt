package app.subscription

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

/**
 * The body of a subscription response with what its headers say: the title
 * from `profile-title` (plain or `base64:...`), traffic and expiry from `subscription-userinfo`
 * (`upload=..; download=..; total=..; expire=<unix seconds>`), the info text from `announce`
 * (plain or `base64:...`) and the support link from `support-url` or `profile-web-page-url`
 * (https only). Absent headers give null, and zero traffic with no expiry.
 */
suspend fun HttpResponse.readSubscriptionResponse(): FetchedSubscription {
    val body = bodyAsText()
    return FetchedSubscription(
        body = body,
        headerTitle = SubscriptionLinks.decodeText(headers["profile-title"]),
        headerUsage = parseSubscriptionUserInfo(headers["subscription-userinfo"]),
        headerInfoMessage = SubscriptionLinks.decodeText(headers["announce"]),
        headerSupportUrl = (headers["support-url"] ?: headers["profile-web-page-url"])?.trustedUrlOrNull(),
    )
}

/**
 * Reads `upload=1; download=2; total=3; expire=1700000000`: used bytes are upload plus download,
 * total 0 means unlimited, expire in seconds becomes milliseconds (0 or absent: no expiry).
 */
fun parseSubscriptionUserInfo(value: String?): SubscriptionUsage {
    val fields = value.orEmpty().split(';').mapNotNull { part ->
        val key = part.substringBefore('=', "").trim().lowercase()
        // Going through BigDecimal accepts "12.7" or "1.5E9"; toLong drops the fraction, so 12.7
        // becomes 12.
        val number = part.substringAfter('=', "").trim().toBigDecimalOrNull()?.toLong()
        // Parts without '=' or a number are skipped. Keys are lowercased, and a repeated key keeps
        // its last value.
        if (key.isEmpty() || number == null) null else key to number
    }.toMap()
    // Negative parts count as 0, so upload=-5; download=10 gives usedBytes 10.
    val used = (fields["upload"] ?: 0L).coerceAtLeast(0L) + (fields["download"] ?: 0L).coerceAtLeast(0L)
    // expire=1700000000 gives 1700000000000 ms, while 0 or a negative value gives null.
    val expire = fields["expire"]?.takeIf { it > 0L }?.let { it * 1000L }
    return SubscriptionUsage(usedBytes = used, totalBytes = (fields["total"] ?: 0L).coerceAtLeast(0L), expiresAt = expire)
}

/** SubscriptionManager's names for the header values of a [FetchedSubscription]. */
val FetchedSubscription.infoMessage: String? get() = headerInfoMessage

val FetchedSubscription.supportUrl: String? get() = headerSupportUrl

val FetchedSubscription.traffic: SubscriptionUsage get() = headerUsage

/** FetchedSubscription's name for [SubscriptionUsage]. */
typealias TrafficInfo = SubscriptionUsage
