package app.subscription

import app.billing.AuthSession
import app.billing.MobileAccount
import app.billing.MobilePaymentDraft
import app.billing.MobilePaymentSyncResult
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// The account and payment-status calls the UI makes (LoadJob, RetryCoroutine). Paths: GET /me (the account state, the same user,
// subscription and pendingPayment blocks as /auth/email/verify) and GET /payments/<transactionId>.

/** CreatePaymentSuspend.kt and CreateTopUpSuspend.kt's name for the created payment. */
typealias CreatedPayment = MobilePaymentDraft

/** GET /me with [session]'s access token. */
suspend fun MobileApiRepository.fetchAccount(session: AuthSession): MobileAccount {
    // This is a GET with no body; the Authorization value has the form "Bearer abc".
    val raw = request(path = "/me", method = "GET", token = session.authorization(), body = null)
    return MobileApiRepository.parseUserState(raw)
}

/** The account state under a valid session (refreshed first when needed, retried once on UNAUTHORIZED). */
suspend fun MobileApiRepository.getSubscription(): MobileAccount = withValidToken { fetchAccount(it) }

/** GET /payments/<transactionId> with [session]'s access token: the payment's status. */
suspend fun MobileApiRepository.fetchPayment(session: AuthSession, transactionId: String): MobilePaymentSyncResult {
    // The id is trimmed and then encoded, so " tx1 " requests /payments/tx1. Uri.encode escapes
    // "/", so an id cannot add path segments.
    val id = transactionId.trim()
    val raw = request(path = "/payments/" + android.net.Uri.encode(id), method = "GET", token = session.authorization(), body = null)
    return MobilePaymentSyncResult(
        transactionId = raw.text("transactionId") ?: id,
        // localStatus is the only field that decides; an absent one reads as still pending.
        localStatus = raw.text("localStatus").orEmpty(),
        remoteStatus = raw.text("remoteStatus"),
        credited = raw.getBooleanField("credited") == true,
        reconciled = raw.getBooleanField("reconciled") == true,
    )
}

/** RetryCoroutine's call: the payment's status under a valid session. */
suspend fun MobileApiRepository.fetchPayment(transactionId: String): MobilePaymentSyncResult =
    withValidToken { fetchPayment(it, transactionId) }

/**
 * For tokenType "Bearer" and accessToken "abc" this gives "Bearer abc".
 */
private fun AuthSession.authorization(): String = "$tokenType $accessToken"

private fun JsonObject.text(key: String): String? {
    // Objects, arrays, absent keys and JSON null all give null. The literal string "null" is
    // treated as missing too.
    val primitive = this[key] as? JsonPrimitive ?: return null
    return primitive.contentOrNull?.takeIf { it != "null" }
}
