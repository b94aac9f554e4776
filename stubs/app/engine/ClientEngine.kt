// Stand-ins for Ktor's OkHttp engine under invented names: the engine (HttpClientEngine) and its configuration
// (OkHttpConfig), whose `client` is the preconfigured OkHttp client.
package app.engine

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

typealias ClientEngine = io.ktor.client.engine.HttpClientEngine

typealias EngineConfig = OkHttpConfig

/** OkHttpConfig.preconfigured. */
var OkHttpConfig.client: OkHttpClient?
    get() = preconfigured
    set(value) {
        preconfigured = value
    }
