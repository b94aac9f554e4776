/*
 * Asks the API to create a payment for a plan by sending an authorized POST to /payments/create,
 * then reads the reply with parsePayment.
 */
package app.subscription

import app.billing.AuthSession
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun MobileApiRepository.createPayment(
    session: AuthSession,
    planId: String,
    promoCode: String?
): CreatedPayment {
    val payload = buildJsonObject {
        put("planId", planId)

        // A null or whitespace-only promo code is left out, and any other code is sent trimmed, so
        // " SAVE10 " becomes "SAVE10".
        promoCode
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?.let { put("promoCode", it) }
    }

    val response = authorizedPost(
        path = "/payments/create",
        session = session,
        body = payload
    )

    return parsePayment(response)
}
