/*
 * Wraps the mobile backend's JSON HTTP API for email sign-in, token refresh and logout, analytics
 * reports, and plan and app-info lookups, and turns its loose JSON replies into billing model
 * objects. Every network call goes through request, which switches to Dispatchers.IO and hands an
 * optional Authorization header to requestJson. Only authorizedPost sets that header. Sessions are
 * read from and written to AuthSessionRepository: verifyEmailCode stores the first tokens,
 * refreshSession replaces or clears them under a mutex, and withValidToken combines an early
 * refresh with one retry after UNAUTHORIZED. The companion's lenient JsonObject readers return
 * null instead of throwing, so missing or malformed fields mostly become empty strings, zeros or
 * null.
 */
package app.subscription

import android.net.Uri
import android.util.Log
import app.billing.AnalyticsAck
import app.billing.AnalyticsReport
import app.billing.AuthSession
import app.billing.MobileAccount
import app.billing.MobileAppInfo
import app.billing.MobileAppUpdate
import app.billing.MobilePaymentDraft
import app.billing.MobilePendingPayment
import app.billing.MobileSubscriptionInfo
import app.billing.MobileUser
import io.ktor.client.HttpClient
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class MobileApiRepository(
    internal val httpClient: HttpClient,
    private val authSessionRepository: AuthSessionRepository,
    internal val appContext: ProfileLabelProvider
) {
    /**
     * Decoder that skips JSON keys having no matching property in the target type, rather than
     * failing on them.
     */
    internal val json = Json { ignoreUnknownKeys = true }
    /**
     * Serializes refreshSession so concurrent callers exchange the refresh token one at a time;
     * later waiters read the stored session and can return early.
     */
    private val refreshMutex = Mutex()

    /**
     * The returned JSON is discarded, so only a thrown error tells the caller that the code
     * request failed.
     */
    suspend fun requestEmailCode(email: String) {
        val body = buildJsonObject { put("email", email.trim()) }
        request(
            path = "/auth/email/request",
            method = "POST",
            body = body,
            token = null
        )
    }

    suspend fun verifyEmailCode(email: String, code: String): MobileAccount {
        val body = buildJsonObject {
            put("email", email.trim())
            put("code", code.trim())
        }
        val raw = request(
            path = "/auth/email/verify",
            method = "POST",
            body = body,
            token = null
        )
        // The same reply carries both the tokens and the user state. The tokens are stored first,
        // then the account snapshot is built from the same object.
        authSessionRepository.saveSession(parseTokens(raw))
        return parseUserState(raw)
    }

    suspend fun reportEvent(report: AnalyticsReport): AnalyticsAck? {
        // Reads a single session snapshot and never refreshes it. Unlike withValidToken, this
        // returns null instead of throwing when credentials are missing.
        val session = authSessionRepository.sessionFlow.first()
        if (!session.hasCredentials()) return null
        // Не отправляем отчёт, если токен доступа истекает в ближайшие ~5 секунд.
        val now = Instant.now().toEpochMilli()
        // The range starts at 1, so an expiry of 0 (unknown, see parseTokens) still lets the
        // report go out. Example: with now=1_000_000, an expiry of 1_003_000 lies in 1..<1_005_000
        // and returns null, while an expiry of 0 proceeds.
        if (session.accessExpiresAt in 1..<now + 5_000L) return null
        val body = buildJsonObject {
            // Каноничное имя события (поле event).
            put("event", report.event.apiName)
            // Each optional field is trimmed and put only when non-empty, so blank values are left
            // out of the payload rather than sent as "".
            report.email?.trim()?.takeIf { it.isNotEmpty() }?.let { put("email", it) }
            report.phone?.trim()?.takeIf { it.isNotEmpty() }?.let { put("phone", it) }
            report.device.hwid.trim().takeIf { it.isNotEmpty() }?.let { put("hwid", it) }
            "Android".trim().takeIf { it.isNotEmpty() }?.let { put("platform", it) }
            report.device.osVersion.trim().takeIf { it.isNotEmpty() }?.let { put("osVersion", it) }
            report.device.deviceModel.trim().takeIf { it.isNotEmpty() }?.let { put("deviceModel", it) }
            "1.0.4".trim().takeIf { it.isNotEmpty() }?.let { put("appVersion", it) }
            report.device.appName.trim().takeIf { it.isNotEmpty() }?.let { put("appName", it) }
            report.subscriptionUrl?.trim()?.takeIf { it.isNotEmpty() }
                ?.let { put("subscriptionUrl", it) }
        }
        // Uses the snapshot read above directly; no refresh or retry happens here if the token is
        // rejected.
        val raw = authorizedPost(
            path = "/analytics/report",
            session = session,
            body = body
        )
        // Each ack field is read defensively. A missing key, a non-primitive value or an
        // unparseable value falls back to false, "", an empty list or 0. matchedDomains keeps only
        // non-empty primitive elements, so JSON nulls and nested objects are dropped.
        return AnalyticsAck(
            accepted = raw["accepted"]
                ?.let { runCatching { it.jsonPrimitive.booleanOrNull }.getOrNull() } ?: false,
            identityKey = raw["identityKey"]
                ?.let { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }.orEmpty(),
            linkIsOurs = raw["linkIsOurs"]
                ?.let { runCatching { it.jsonPrimitive.booleanOrNull }.getOrNull() } ?: false,
            matchedDomains = (raw["matchedDomains"]?.let { runCatching { it.jsonArray }.getOrNull() } ?: emptyList())
                .mapNotNull { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }
                .filter { it.isNotEmpty() },
            onlineWindowSec = raw["onlineWindowSec"]
                ?.let { runCatching { it.jsonPrimitive.longOrNull }.getOrNull() }?.toInt() ?: 0
        )
    }

    /**
     * Returns the stored session unchanged unless forced or within SESSION_EXPIRY_SKEW_MILLIS of
     * expiry. An expiry of 0 counts as near expiry here: 0 > now+5000 is false, so such a session
     * is always exchanged. previousRefreshToken lets a caller holding a stale token detect that
     * another coroutine already rotated it.
     */
    suspend fun refreshSession(
        force: Boolean,
        previousRefreshToken: String?
    ): AuthSession = refreshMutex.withLock {
        val current = authSessionRepository.sessionFlow.first()
        val now = Instant.now().toEpochMilli()
        val notNearExpiry = current.accessExpiresAt > now + SESSION_EXPIRY_SKEW_MILLIS

        if (!force && notNearExpiry) return@withLock current

        // Другой поток уже успел обновить токен, пока мы ждали mutex.
        if (previousRefreshToken != null &&
            current.hasCredentials() &&
            current.refreshToken != previousRefreshToken
        ) {
            return@withLock current
        }

        // A blank refresh token cannot be exchanged, so the session is cleared and UNAUTHORIZED is
        // thrown without any network call.
        if (current.refreshToken.isBlank()) {
            authSessionRepository.clearSession()
            throw ApiException(
                code = "UNAUTHORIZED",
                errorMessage = appContext.context.getString(R.string.api_session_expired)
            )
        }

        try {
            val body = buildJsonObject { put("refreshToken", current.refreshToken) }
            val raw = request(
                path = "/auth/refresh",
                method = "POST",
                body = body,
                token = null
            )
            // Saved before the lock is released, so the next mutex holder reads sessionFlow only
            // after this save and can match the new refresh token.
            val session = parseTokens(raw)
            authSessionRepository.saveSession(session)
            session
        } catch (error: ApiException) {
            // Сессия считается утраченной только при 401 с ответом бэкенда
            // или по однозначным кодам (истёкший/отозванный refresh-токен);
            // любая иная ошибка (сеть, таймаут, 5xx) пробрасывается как есть.
            val terminal = (error.httpStatus == 401 && error.retryable) ||
                error.code in TERMINAL_AUTH_ERROR_CODES
            // When the exception was built by parseError, retryable is true only if the body had
            // an error object, a root code or an ok field. Example: a bare 401 with an empty body
            // yields code HTTP_401 and retryable false, so it is rethrown. A 400 with code
            // TOKEN_REVOKED clears the session.
            if (terminal) {
                authSessionRepository.clearSession()
                throw ApiException(
                    code = "UNAUTHORIZED",
                    errorMessage = appContext.context.getString(R.string.api_session_expired),
                    httpStatus = error.httpStatus
                )
            }
            // The stored tokens are kept, so a later call can try the refresh again after a
            // network or server failure.
            throw error
        }
    }

    suspend fun logout() {
        val current = authSessionRepository.sessionFlow.first()
        if (current.refreshToken.isNotBlank()) {
            try {
                val body = buildJsonObject { put("refreshToken", current.refreshToken) }
                request(path = "/auth/logout", method = "POST", body = body, token = null)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Ошибка выхода на сервере не мешает локальной очистке сессии.
            }
        }
        // Runs whether the server call succeeded, failed or was skipped for a blank token; it is
        // not reached when the coroutine was cancelled.
        authSessionRepository.clearSession()
    }

    /**
     * Anonymous GET; all field mapping is delegated to MobilePlansParser.
     */
    suspend fun fetchPlans(): app.billing.MobilePlans {
        val raw = request(path = "/plans", method = "GET", body = null, token = null)
        return MobilePlansParser.parse(raw)
    }

    /**
     * Drops blank values, URL-encodes each value with Uri.encode and appends keys as given, in the
     * map's iteration order. Example: {"platform":"android","v":" "} gives
     * "/appInfo?platform=android". An empty or all-blank map gives plain "/appInfo".
     */
    suspend fun fetchAppInfo(params: Map<String, String>): MobileAppInfo {
        val query = params
            .filterValues { it.isBlank().not() }
            .entries
            .joinToString("&") { (key, value) -> "${key}=${Uri.encode(value)}" }
        val path = if (query.isEmpty()) "/appInfo" else "/appInfo?$query"
        val raw = request(
            path = path,
            method = "GET",
            body = null,
            token = null
        )
        // The flags are true only for a boolean-like true. getBoolean also accepts the string
        // "true" in any case; anything else, including absence, gives false.
        return MobileAppInfo(
            storeModIos = raw.getBoolean("storeModIos") == true,
            storeModAndroid = raw.getBoolean("storeModAndroid") == true,
            update = raw["update"]
                ?.let { el ->
                    runCatching { el.jsonObject }
                }
                ?.getOrNull()
                // Некорректный блок update отбрасывается целиком: до
                // потребителей доходит либо осмысленный снимок, либо null.
                ?.let { obj ->
                val version = obj.getLong("versionCode")?.takeIf { it > 0 }
                // versionCode must be positive and versionName non-blank; otherwise the
                // MobileAppUpdate constructor below exits through return@let null and update
                // becomes null.
                val versionName = obj.getString("versionName").orEmpty().takeIf { it.isNotBlank() }
                // Ссылка на APK отдаётся только вместе с корректным SHA-256.
                val apkUrl = obj.getString("apkUrl").orEmpty()
                    .takeIf { it.startsWith("https://") }
                // Lowercased first, then accepted only as exactly 64 hex digits. An uppercase
                // 64-character hash passes; a 63-character one becomes null.
                val apkSha256 = obj.getString("apkSha256").orEmpty().lowercase().takeIf { it.length == 64 && it.all { c -> c in '0'..'9' || c in 'a'..'f' } }
                // The URL and the hash are kept only as a pair: if either fails validation, both
                // become "". storeUrl falls back to "" unless it is https, and apkSize and minSdk
                // fall back to 0 unless positive.
                val hasExe = apkUrl.isNullOrEmpty().not() && apkSha256.isNullOrEmpty().not()
                MobileAppUpdate(
                    versionCode = version ?: return@let null,
                    versionName = versionName ?: return@let null,
                    mandatory = obj.getBoolean("mandatory") == true,
                    changelog = obj.getString("changelog").orEmpty(),
                    storeUrl = obj.getString("storeUrl").orEmpty().takeIf { it.startsWith("https://") }.orEmpty(),
                    apkUrl = if (hasExe) apkUrl.orEmpty() else "",
                    apkSha256 = if (hasExe) apkSha256.orEmpty() else "",
                    apkSize = obj.getLong("apkSize")?.takeIf { it > 0 } ?: 0L,
                    minSdk = obj.getLong("minSdk")?.takeIf { it > 0 }?.toInt() ?: 0
                )
            }
        )
    }

    /**
     * Builds the header as "<tokenType> <accessToken>", e.g. "Bearer abc", from the given snapshot
     * with no expiry check or refresh.
     */
    internal suspend fun authorizedPost(path: String, session: AuthSession, body: JsonObject): JsonObject =
        request(
            path = path,
            method = "POST",
            body = body,
            token = "${session.tokenType} ${session.accessToken}"
        )

    /**
     * Выполняет действие с действующей сессией: заранее обновляет почти
     * истёкший токен, а при UNAUTHORIZED один раз принудительно обновляет
     * токены и повторяет действие.
     */
    suspend fun <T> withValidToken(
        action: suspend (session: AuthSession) -> T
    ): T {
        // A missing session fails at once with UNAUTHORIZED, before any request is made.
        var session = authSessionRepository.sessionFlow.first()
        if (!session.hasCredentials()) {
            throw ApiException(
                code = "UNAUTHORIZED",
                errorMessage = appContext.context.getString(R.string.api_session_recheck)
            )
        }
        val now = Instant.now().toEpochMilli()
        // The lower bound 1 excludes an expiry of 0, so an unknown expiry is not refreshed in
        // advance here. Passing null as previousRefreshToken turns off the rotated-token shortcut,
        // leaving only the expiry check.
        if (session.accessExpiresAt in 1..<(now + SESSION_EXPIRY_SKEW_MILLIS)) {
            session = refreshSession(false, null)
        }
        return try {
            action(session)
        } catch (error: ApiException) {
            if (error.code != "UNAUTHORIZED") throw error
            // Passes the token that just failed, so if another coroutine already rotated it,
            // refreshSession returns the newer session without a second exchange. A second
            // UNAUTHORIZED from this retry, or from the refresh itself, goes to the caller.
            action(refreshSession(true, session.refreshToken))
        }
    }

    /**
     * When token is null the header map is empty. The HTTP exchange and error mapping happen in
     * requestJson.
     */
    private suspend fun request(
        path: String,
        method: String,
        body: JsonObject?,
        token: String?
    ): JsonObject = withContext(Dispatchers.IO) {
        val requestHeaders = buildMap {
            token?.let { put("Authorization", it) }
        }

        requestJson(
            path = path,
            method = method,
            headers = requestHeaders,
            body = body
        )
    }

    /**
     * Writes a warn-level log line containing the method, path, HTTP status and the error's code
     * and message.
     */
    private fun logFailure(
        method: String,
        path: String,
        httpStatus: Int,
        apiError: ApiException
    ) {
        Log.w(
            TAG,
            "Mobile API failed: $method $path http=$httpStatus code=${apiError.code} message=${apiError.errorMessage}"
        )
    }

    /**
     * A blank paymentUrl is allowed and becomes "". A non-blank one must pass trustedUrlOrNull,
     * otherwise the whole draft is rejected with INVALID_PAYMENT_URL instead of carrying the raw
     * link. Numeric fields default to 0, and expiresIn stays nullable.
     */
    internal fun parsePayment(root: JsonObject): MobilePaymentDraft {
        val rawPaymentUrl = root.getString("paymentUrl").orEmpty()
        val paymentUrl = if (rawPaymentUrl.isBlank()) {
            ""
        } else {
            rawPaymentUrl.trustedUrlOrNull() ?: throw ApiException(
                code = "INVALID_PAYMENT_URL",
                errorMessage = appContext.context.getString(R.string.api_invalid_payment_link)
            )
        }

        return MobilePaymentDraft(
            transactionId = root.getString("transactionId").orEmpty(),
            status = root.getString("status").orEmpty(),
            paymentUrl = paymentUrl,
            amountRub = root.getInt("amountRub") ?: 0,
            instant = root.getBoolean("instant") ?: false,
            balanceUsed = root.getInt("balanceUsed") ?: 0,
            discountPercent = root.getInt("discountPercent") ?: 0,
            expiresIn = root.getString("expiresIn")
        )
    }

    /**
     * The code is resolved from error.code, then root code, then "HTTP_<status>", then
     * UNKNOWN_ERROR; the message follows the same chain. Example: {} with 502 gives HTTP_502 and
     * retryable false. fallbackStatus defaults to httpStatus but can be passed separately, so the
     * status in the fallback text can differ from the stored httpStatus.
     */
    internal fun parseError(root: JsonObject, httpStatus: Int? = null, fallbackStatus: Int? = httpStatus): ApiException {
        val error = root.getObject("error")
        val context = appContext.context
        return ApiException(
            code = error?.getString("code")
                ?: root.getString("code")
                ?: fallbackStatus?.let { "HTTP_$it" }
                ?: "UNKNOWN_ERROR",
            errorMessage = error?.getString("message")
                ?: root.getString("message")
                ?: fallbackStatus?.let { context.getString(R.string.api_http_error, it) }
                ?: context.getString(R.string.api_request_failed),
            httpStatus = httpStatus,
            retryable = error != null || root.getString("code") != null || root.getBoolean("ok") != null
        )
    }

    companion object {
        private const val TAG = "MobileApiRepository"
        /**
         * Margin before access-token expiry at which refreshSession and withValidToken treat the
         * token as due for refresh.
         */
        private const val SESSION_EXPIRY_SKEW_MILLIS = 5_000L

        // Коды бэкенда, при которых refresh-токен окончательно недействителен.
        private val TERMINAL_AUTH_ERROR_CODES = setOf(
            "TOKEN_EXPIRED",
            "TOKEN_REVOKED",
            "INVALID_REFRESH_TOKEN",
            "REFRESH_TOKEN_EXPIRED",
            "REFRESH_TOKEN_REVOKED"
        )

        /**
         * A missing user object is replaced by an empty one, so MobileUser is always built with ""
         * and 0 defaults, while telegramId and username stay nullable. subscription and
         * pendingPayment are null when their objects are absent.
         */
        internal fun parseUserState(root: JsonObject): MobileAccount {
            val user = root.getObject("user") ?: buildJsonObject {}
            return MobileAccount(
                user = MobileUser(
                    id = user.getString("id").orEmpty(),
                    siteId = user.getString("siteId").orEmpty(),
                    email = user.getString("email").orEmpty(),
                    telegramId = user.getString("telegramId"),
                    username = user.getString("username"),
                    name = user.getString("name").orEmpty(),
                    referralCode = user.getString("referralCode").orEmpty(),
                    balance = user.getInt("balance") ?: 0
                ),
                subscription = root.getObject("subscription")?.let { subscription ->
                    MobileSubscriptionInfo(
                        id = subscription.getString("id").orEmpty(),
                        planId = subscription.getString("planId").orEmpty(),
                        status = subscription.getString("status").orEmpty(),
                        expiresAtEpochMillis = parseTimestamp(subscription.getString("expiresAt")),
                        deviceLimit = subscription.getInt("deviceLimit") ?: 0,
                        subscriptionLink = subscription.getString("subscriptionUrl").orEmpty(),
                        happLink = subscription.getString("happLink").orEmpty()
                    )
                },
                pendingPayment = root.getObject("pendingPayment")?.let { payment ->
                    MobilePendingPayment(
                        transactionId = payment.getString("transactionId").orEmpty(),
                        planId = payment.getString("planId").orEmpty(),
                        amountRub = payment.getInt("amountRub") ?: 0,
                        createdAtEpochMillis = parseTimestamp(payment.getString("createdAt"))
                    )
                }
            )
        }

        /**
         * The expiry is relative and is fixed at parse time. Example: 900 s parsed at 1_000_000 ms
         * gives 1_900_000. A missing or non-positive value gives 0, which only refreshSession
         * treats as due for refresh. The Int is multiplied by a Long, so the product is computed
         * as Long. refreshExpiresAt is an absolute timestamp, and 0 when absent.
         */
        private fun parseTokens(root: JsonObject): AuthSession {
            val expiresInSec = root.getInt("accessExpiresInSec") ?: 0
            return AuthSession(
                accessToken = root.getString("accessToken").orEmpty(),
                refreshToken = root.getString("refreshToken").orEmpty(),
                accessExpiresAt = if (expiresInSec > 0) Instant.now().toEpochMilli() + expiresInSec * 1_000L else 0L,
                tokenType = root.getString("tokenType") ?: "Bearer",
                refreshExpiresAt = parseTimestamp(root.getString("refreshExpiresAt")) ?: 0L
            )
        }

        /**
         * Expects an ISO-8601 instant; blank input or a parse failure gives null rather than an
         * exception.
         */
        private fun parseTimestamp(value: String?): Long? {
            if (value.isNullOrBlank()) return null
            return runCatching { kotlinx.datetime.Instant.parse(value).toEpochMilliseconds() }.getOrNull()
        }

        /**
         * Returns null for an absent key and for any non-object value, such as an array or a
         * string.
         */
        private fun JsonObject.getObject(key: String): JsonObject? = this[key] as? JsonObject

        private fun JsonObject.getString(key: String): String? {
            val primitive = this[key] as? JsonPrimitive ?: return null
            // Both JSON null and the literal string "null" map to null. Numbers and booleans come
            // back as their text, e.g. 42 gives "42".
            return if (primitive is JsonNull || primitive.content == "null") {
                null
            } else {
                primitive.runCatching { this.content }.getOrNull()
            }
        }

        /**
         * Accepts numbers and numeric strings alike. "12.5" or an out-of-range value gives null
         * rather than being truncated.
         */
        private fun JsonObject.getInt(key: String): Int? {
            val primitive = this[key] as? JsonPrimitive ?: return null
            return primitive.content.toIntOrNull()
        }

        /**
         * Same rules as getInt, within Long range; used for versionCode, apkSize and minSdk.
         */
        private fun JsonObject.getLong(key: String): Long? {
            val primitive = this[key] as? JsonPrimitive ?: return null
            return primitive.content.toLongOrNull()
        }

        /**
         * The match is case-insensitive, so "TRUE" and the string "true" both count. Anything
         * else, including 1 or 0, gives null.
         */
        private fun JsonObject.getBoolean(key: String): Boolean? {
            val primitive = this[key] as? JsonPrimitive ?: return null
            return when (primitive.content.lowercase()) {
                "true" -> true
                "false" -> false
                else -> null
            }
        }
    }
}
