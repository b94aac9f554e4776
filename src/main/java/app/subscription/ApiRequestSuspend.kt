/*
 * Sends one call to the mobile API and turns the reply into a JSON object or an exception. The
 * request is built from the base URL plus path, an optional token header and a JSON body, and the
 * reply text and status are captured. Transport errors become an IOException with a localized
 * message, while cancellation passes through. Non-2xx statuses, unreadable 2xx bodies and "ok":
 * false envelopes each throw, and an "ok": true envelope yields its "data" object.
 */
package app.subscription

import android.util.Log
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

internal suspend fun MobileApiRepository.request(
    path: String,
    method: String,
    token: String?,
    body: JsonObject?
): JsonObject {
    val responseTextPair = try {
        val builder = HttpRequestBuilder()
        builder.url("${ApiEndpoint.baseUrl}$path")
        // Any method other than "GET" is sent as POST, so "PUT" would also go out as POST.
        builder.method = if (method == "GET") HttpMethod.Get else HttpMethod.Post
        // A null or blank token adds no Authorization header, and the token is sent as given with
        // no prefix added.
        token
            ?.takeIf { !it.isBlank() }
            ?.let { builder.header("Authorization", it) }
        if (method != "GET") {
            // POST with a null body still sends an empty JSON object.
            val requestBody = body?.toString() ?: "{}"
            builder.setBody(TextContent(requestBody, ContentType.Application.Json))
        }

        val response = requestClient.request(builder)
        response.bodyAsText(Charsets.UTF_8) to response.status.value
    } catch (e: CancellationException) {
        throw e
    } catch (error: Exception) {
        Log.w(
            "MobileApiRepository",
            "Mobile API request failed: $method $path: ${error.message}",
            error
        )
        throw IOException(
            appContext.context.getString(R.string.error_api_network),
            error
        )
    }

    val statusCode = responseTextPair.second
    val text = responseTextPair.first
    val successful = statusCode in 200..299
    val payload = if (text.isBlank()) {
        null
    } else {
        // Malformed JSON or a non-object value such as an array gives a null payload instead of
        // throwing.
        runCatching {
            json.parseToJsonElement(text) as? JsonObject
        }.getOrNull()
    }

    if (!successful) {
        // Without a usable error body, a 401 gets code "UNAUTHORIZED" and a 503 gets "HTTP_503".
        val error = payload?.let { parseError(it, statusCode, null) }
            ?: SubscriptionException(
                code = if (statusCode == 401) "UNAUTHORIZED" else "HTTP_$statusCode",
                message = appContext.context.getString(R.string.error_api_http, statusCode),
                statusCode = statusCode
            )
        logApiFailure(method, path, statusCode, error)
        throw error
    }

    if (payload == null) {
        throw IOException(appContext.context.getString(R.string.error_api_invalid))
    }

    val ok = payload.getBooleanField("ok")
    if (ok == false) {
        val error = parseError(payload, httpStatus = null, fallbackStatus = statusCode)
        logApiFailure(method, path, statusCode, error)
        throw error
    }

    // A missing "data" field gives an empty object, and an "ok" that is neither true nor false
    // returns the whole payload.
    if (ok == true) {
        return payload.getObjectField("data") ?: buildJsonObject {}
    }
    return payload
}
