/*
 * Creates a top-up payment by posting the fixed plan id "topup" and the amount to the same
 * endpoint used for plans, then parses the reply as a payment.
 */
package app.subscription

import app.billing.AuthSession
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun MobileApiRepository.createTopUp(
    session: AuthSession,
    amount: Int
): CreatedPayment {
    val payload = buildJsonObject {
        put("planId", "topup")
        put("amount", amount)
    }

    val response = authorizedPost(
        path = "/payments/create",
        session = session,
        body = payload
    )

    return parsePayment(response)
}
