package app.subscription

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import okhttp3.OkHttpClient

/** ApiRequestSuspend.kt's name for the repository's client. */
internal val MobileApiRepository.requestClient: HttpClient
    get() = httpClient

/**
 * The Ktor client of the mobile API: the OkHttp engine over a preconfigured [okHttpClient] (its
 * timeouts and optional certificate pinning, see app.config.DefaultValueSupplier kind 1), with
 * Ktor's own limits on top: the whole request 60 s, connecting 15 s, socket inactivity 30 s.
 */
fun createApiHttpClient(okHttpClient: OkHttpClient): HttpClient =
    HttpClient(OkHttp) {
        // Reusing the given OkHttpClient keeps its timeouts and any certificate pinning, instead
        // of Ktor building an engine of its own.
        engine { preconfigured = okHttpClient }
        install(HttpTimeout) {
            // Whichever limit trips first wins. For example, a response that stalls 30 s between
            // packets fails well before the 60 s total.
            requestTimeoutMillis = 60_000L
            connectTimeoutMillis = 15_000L
            socketTimeoutMillis = 30_000L
        }
        // Error statuses are answered with the API's JSON envelope, which the repository reads.
        expectSuccess = false
    }
