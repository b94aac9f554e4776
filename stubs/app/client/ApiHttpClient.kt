// Type-only shells for the Ktor HttpClient internals that LambdaDispatcher kind 19 copies (the body of
// HttpClientConfig.install, a merged Ktor lambda which nothing in the app constructs; the client's `config`
// it reads is internal to Ktor): the client's attributes and its plugin configurations.
package app.client

/** The client (HttpClient): its attributes and configuration. */
abstract class ApiHttpClient {
    abstract val attributes: ClientAttributes
    abstract val settings: ClientSettings
}

/** The client's attributes (io.ktor.util.Attributes). */
interface ClientAttributes {
    fun computeIfAbsent(key: Any?, block: () -> Any?): ClientAttributes
    fun put(key: Any?, value: Any?)
}

/** The client's configuration (HttpClientConfig): the plugin configurations by key. */
abstract class ClientSettings {
    abstract val pluginConfigs: MutableMap<*, *>
}
