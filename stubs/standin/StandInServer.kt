// Stand-in for the servers the app talks to, which can't be had here: the account, sign-in and
// payments API (under /api/mobile) and the VPN panel's subscription links (under /sub/). It runs
// on loopback over HTTPS (its own certificate, standin-key.p12; standin-trust.p12 holds the
// certificate for the client's trust store). Billing answers unpaid: a payment stays PENDING until
// a test's own call (setPaymentStatus) changes it.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StandInServer(private val dataDir: File, port: Int = 0) {
    private val random = SecureRandom()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val codes = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, Long>() // token -> expiry (ms)
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()
    private val payments = ConcurrentHashMap<String, String>() // transaction id -> status
    /** Payments made so far, and how often their status was asked for, for checks. */
    val paymentIds: Set<String> get() = payments.keys
    val paymentChecks = java.util.concurrent.atomic.AtomicInteger()
    private var signedInEmail = ""

    /** Request headers of the last request to each subscription path, for checks. */
    val subscriptionRequests = ConcurrentHashMap<String, Map<String, String>>()
    val analyticsReports: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** Lifetime given to new access tokens. */
    @Volatile var accessLifetimeSec = 3600L

    val baseUrl: String get() = "https://127.0.0.1:${server.address.port}"
    val apiBaseUrl: String get() = "$baseUrl/api/mobile"

    init {
        server.httpsConfigurator = HttpsConfigurator(sslContext())
        server.createContext("/sub/") { ex -> handle(ex) { serveSubscription(ex) } }
        server.createContext("/apk/") { ex -> handle(ex) { serveApk(ex) } }
        server.createContext("/pay/") { ex -> handle(ex) { reply(ex, 200, "text/html", "<html><body>Payment page</body></html>".toByteArray()) } }
        server.createContext("/api/mobile/") { ex -> handle(ex) { serveApi(ex) } }
    }

    fun start(): StandInServer = apply { server.start() }
    fun stop() = server.stop(0)

    /** The last sign-in code made for this e-mail (it is also written to the log). */
    fun codeFor(email: String): String? = codes[email.trim().lowercase()]

    /** Ends every access token at once, as if they had expired. */
    fun expireAccessTokens() = accessTokens.replaceAll { _, _ -> 0L }

    /** A test's own call: marks a payment PAID, FAILED, or anything else. */
    fun setPaymentStatus(transactionId: String, status: String) { payments[transactionId] = status }

    private fun handle(ex: HttpExchange, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            error(ex, 500, "INTERNAL", e.toString())
        } finally {
            ex.close()
        }
    }

    // Subscriptions: sub/<name> holds the body; <name>.b64 is served Base64-encoded; sub/<name>.headers
    // holds response headers, one "Name: value" a line (profile-title, subscription-userinfo, ...).
    private fun serveSubscription(ex: HttpExchange) {
        val name = ex.requestURI.path.removePrefix("/sub/")
        subscriptionRequests[name] = ex.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() }
        val base64 = name.endsWith(".b64")
        val file = File(dataDir, "sub/" + name.removeSuffix(".b64"))
        if (name.contains("..") || !file.isFile) return error(ex, 404, "NOT_FOUND", "no subscription $name")
        val headers = File(file.path + ".headers")
        if (headers.isFile) headers.readLines().filter { ':' in it }.forEach {
            ex.responseHeaders.add(it.substringBefore(':').trim(), it.substringAfter(':').trim())
        }
        val body = file.readBytes()
        reply(ex, 200, "text/plain; charset=utf-8", if (base64) Base64.getEncoder().encode(body) else body)
    }

    // The update APK: apk/app.apk, with apk/app.properties (versionCode, versionName). Range requests
    // are answered with 206, so a download can resume.
    private fun serveApk(ex: HttpExchange) {
        val file = File(dataDir, "apk/" + ex.requestURI.path.removePrefix("/apk/"))
        if (ex.requestURI.path.contains("..") || !file.isFile) return error(ex, 404, "NOT_FOUND", "no file")
        val bytes = file.readBytes()
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-").find(it)?.groupValues?.get(1)?.toIntOrNull() }
        if (range != null && range in 1 until bytes.size) {
            ex.responseHeaders.add("Content-Range", "bytes $range-${bytes.size - 1}/${bytes.size}")
            reply(ex, 206, "application/vnd.android.package-archive", bytes.copyOfRange(range, bytes.size))
        } else {
            reply(ex, 200, "application/vnd.android.package-archive", bytes)
        }
    }

    private fun serveApi(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/mobile")
        val body = ex.requestBody.readBytes().decodeToString().let {
            if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject
        }
        println("stand-in: ${ex.requestMethod} $path")
        when {
            path == "/auth/email/request" -> {
                val email = body.str("email").lowercase()
                if ('@' !in email) return error(ex, 400, "INVALID_EMAIL", "Неверный e-mail")
                val code = (100000 + random.nextInt(900000)).toString()
                codes[email] = code
                println("stand-in: sign-in code for $email: $code")
                ok(ex, JsonObject(emptyMap()))
            }
            path == "/auth/email/verify" -> {
                val email = body.str("email").lowercase()
                if (codes[email] == null || codes[email] != body.str("code")) return error(ex, 400, "INVALID_CODE", "Неверный код")
                codes.remove(email)
                signedInEmail = email
                ok(ex, JsonObject(tokens() + account()))
            }
            path == "/auth/refresh" -> {
                if (!refreshTokens.remove(body.str("refreshToken"))) return error(ex, 401, "INVALID_REFRESH_TOKEN", "Сессия истекла")
                ok(ex, JsonObject(tokens()))
            }
            path == "/auth/logout" -> {
                refreshTokens.remove(body.str("refreshToken"))
                ok(ex, JsonObject(emptyMap()))
            }
            path == "/plans" -> ok(ex, plans())
            path == "/appInfo" -> ok(ex, appInfo())
            path == "/analytics/report" -> {
                analyticsReports += body
                println("stand-in: analytics ${body.str("event")} ${body.str("email")}")
                ok(ex, buildJsonObject { put("accepted", true) })
            }
            !authorised(ex) -> error(ex, 401, "UNAUTHORIZED", "Требуется вход")
            path == "/me" -> ok(ex, JsonObject(account()))
            path == "/payments/create" -> {
                val planId = body.str("planId")
                val amount = if (planId == "topup") body.str("amount").toIntOrNull() else planPrice(planId)
                if (amount == null || amount <= 0) return error(ex, 400, "INVALID_AMOUNT", "Неверная сумма")
                val id = "t" + UUID.randomUUID().toString().take(8)
                payments[id] = "PENDING"
                ok(ex, buildJsonObject {
                    put("transactionId", id); put("status", "PENDING"); put("paymentUrl", "$baseUrl/pay/$id")
                    put("amountRub", amount); put("instant", false); put("balanceUsed", 0)
                    put("discountPercent", 0); put("expiresIn", "00:15:00")
                })
            }
            path.startsWith("/payments/") -> {
                val id = path.removePrefix("/payments/")
                paymentChecks.incrementAndGet()
                val status = payments[id] ?: return error(ex, 404, "NOT_FOUND", "Платёж не найден")
                ok(ex, buildJsonObject {
                    put("transactionId", id); put("localStatus", status); put("remoteStatus", status)
                    put("credited", status == "PAID"); put("reconciled", status == "PAID")
                })
            }
            else -> error(ex, 404, "NOT_FOUND", "no such call $path")
        }
    }

    private fun authorised(ex: HttpExchange): Boolean {
        val token = ex.requestHeaders.getFirst("Authorization")?.substringAfter(' ') ?: return false
        return (accessTokens[token] ?: 0L) > System.currentTimeMillis()
    }

    private fun tokens(): Map<String, JsonElement> {
        val access = newToken()
        val refresh = newToken()
        accessTokens[access] = System.currentTimeMillis() + accessLifetimeSec * 1000
        refreshTokens += refresh
        return mapOf(
            "accessToken" to JsonPrimitive(access), "refreshToken" to JsonPrimitive(refresh),
            "tokenType" to JsonPrimitive("Bearer"), "accessExpiresInSec" to JsonPrimitive(accessLifetimeSec),
            "refreshExpiresAt" to JsonPrimitive("2099-01-01T00:00:00Z"),
        )
    }

    // The account of whoever signed in; its subscription link points at sub/account when that file exists.
    private fun account(): Map<String, JsonElement> = mapOf(
        "user" to buildJsonObject {
            put("id", "u1"); put("siteId", "s1"); put("email", signedInEmail); put("name", signedInEmail.substringBefore('@'))
            put("referralCode", "REF1"); put("balance", 0)
        },
        "subscription" to if (File(dataDir, "sub/account").isFile) buildJsonObject {
            put("id", "sub1"); put("planId", "1m"); put("status", "ACTIVE"); put("expiresAt", "2099-01-01T00:00:00Z")
            put("deviceLimit", 3); put("subscriptionUrl", "$baseUrl/sub/account")
        } else JsonNull,
        "pendingPayment" to JsonNull,
    )

    private val planList = listOf("7d" to 99, "1m" to 199, "3m" to 499, "6m" to 899, "12m" to 1599)

    private fun planPrice(id: String): Int? = planList.firstOrNull { it.first == id }?.second

    private fun plans() = buildJsonObject {
        put("currency", "RUB")
        put("plans", buildJsonArray {
            planList.forEach { (id, price) ->
                add(buildJsonObject { put("id", id); put("title", id); put("priceRub", price); put("deviceLimit", 3) })
            }
        })
        put("topup", buildJsonObject { put("minAmountRub", 100); put("maxAmountRub", 100000) })
    }

    private fun appInfo() = buildJsonObject {
        put("storeModAndroid", false)
        val apk = File(dataDir, "apk/app.apk")
        val props = File(dataDir, "apk/app.properties")
        if (apk.isFile && props.isFile) {
            val p = java.util.Properties().apply { props.reader().use { load(it) } }
            val bytes = apk.readBytes()
            put("update", buildJsonObject {
                put("versionCode", p.getProperty("versionCode").toLong()); put("versionName", p.getProperty("versionName"))
                put("mandatory", false); put("changelog", p.getProperty("changelog", ""))
                put("apkUrl", "$baseUrl/apk/app.apk"); put("apkSize", bytes.size.toLong())
                put("apkSha256", p.getProperty("apkSha256") ?: MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) })
            })
        }
    }

    private fun newToken(): String = ByteArray(24).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()

    private fun ok(ex: HttpExchange, data: JsonObject) =
        reply(ex, 200, "application/json", buildJsonObject { put("ok", true); put("data", data) }.toString().toByteArray())

    private fun error(ex: HttpExchange, status: Int, code: String, message: String) = reply(
        ex, status, "application/json",
        buildJsonObject { put("ok", false); put("error", buildJsonObject { put("code", code); put("message", message) }) }.toString().toByteArray(),
    )

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun sslContext(): SSLContext {
        val store = KeyStore.getInstance("PKCS12")
        File(KEYSTORE).inputStream().use { store.load(it, PASSWORD) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    companion object {
        private val PASSWORD = "standin".toCharArray()
        const val KEYSTORE = "stubs/standin/standin-key.p12"

        /** Runs the stand-in until the process ends: StandInServer <data dir> [port]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(File(args.getOrElse(0) { "." }), args.getOrNull(1)?.toInt() ?: 0).start()
            println("stand-in: serving on ${server.baseUrl}")
        }
    }
}
