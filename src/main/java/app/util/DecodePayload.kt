package app.util

import app.profiles.PayloadContent
import app.subscription.SubscriptionLinks

/** The share links of an import payload (lines, a JSON array or Base64 of those), as a subscription body is read. */
fun decodePayload(payload: String): PayloadContent =
    runCatching { SubscriptionLinks.parseBody(payload, null).lines.map { it.trim() }.filter { it.isNotEmpty() } }
        .fold(
            onSuccess = { lines -> if (lines.isEmpty()) PayloadContent.Empty else PayloadContent.Lines(lines) },
            onFailure = { PayloadContent.Invalid(it.message ?: it.toString()) },
        )
