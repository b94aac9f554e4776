package app.subscription

import android.util.Log
import app.billing.AuthSession
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Helpers that MobileApiRepository.kt and ApiRequestSuspend.kt call.

/**
 * MobileApiRepository.request's transport: the Authorization header it built is handed on as the
 * token of the request in ApiRequestSuspend.kt (the repository's private member of the same name
 * is not visible here, so `request` is that file's extension).
 */
internal suspend fun MobileApiRepository.requestJson(
    path: String,
    method: String,
    headers: Map<String, String>,
    body: JsonObject?,
): JsonObject = request(path = path, method = method, token = headers["Authorization"], body = body)

/** ApiRequestSuspend.kt's name for the repository's failure log line. */
internal fun MobileApiRepository.logApiFailure(method: String, path: String, httpStatus: Int, apiError: SubscriptionException) {
    // Only the method, path, status and error fields are logged, with no headers or body, so the
    // token stays out of the log.
    Log.w("MobileApiRepository", "Mobile API failed: $method $path http=$httpStatus code=${apiError.code} message=${apiError.errorMessage}")
}

/** `true`/`false` in any case, as text; anything else (or no such key) is null. */
internal fun JsonObject.getBooleanField(key: String): Boolean? =
    when ((this[key] as? JsonPrimitive)?.content?.lowercase()) {
        "true" -> true
        "false" -> false
        else -> null
    }

/**
 * A missing key or a value that is not an object gives null instead of throwing.
 */
internal fun JsonObject.getObjectField(key: String): JsonObject? = this[key] as? JsonObject

/** MobileApiRepository calls the [AuthSession.hasCredentials] property as a function. */
internal fun AuthSession.hasCredentials(): Boolean = hasCredentials
