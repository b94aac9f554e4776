package app.subscription

/** Builds a [SubscriptionPayload] with SubscriptionLinks' argument name `links` for [SubscriptionPayload.lines]. */
fun SubscriptionPayload(
    title: String?,
    infoMessage: String?,
    supportUrl: String?,
    links: List<String>,
): SubscriptionPayload = SubscriptionPayload(lines = links, title = title, infoMessage = infoMessage, supportUrl = supportUrl)
