// Stand-ins for Ktor client internals under invented names, for LambdaDispatcher's merged Ktor lambdas: the
// plugin (HttpClientPlugin: key, prepare, install), the key of the installed-plugins registry
// (PLUGIN_INSTALLED_LIST) and the client's logger.
package app.ui2

import app.client.ApiHttpClient

/** HttpClientPlugin, as kind 19 installs it. */
interface ClientPlugin {
    val key: Any?
    fun prepare(block: (Any?) -> Any?): Any?
    fun install(plugin: Any?, scope: ApiHttpClient)
}

object AppContextHolder {
    /** The key of Ktor's PLUGIN_INSTALLED_LIST (internal to Ktor; keys are equal by name). */
    @JvmField
    val pluginsKey: Any? = io.ktor.util.AttributeKey<io.ktor.util.Attributes>("ApplicationPluginRegistry")
}

object Logger {
    /** The HttpClient's logger (KtorSimpleLogger("io.ktor.client.HttpClient")). */
    @JvmField
    val logger: org.slf4j.Logger = io.ktor.util.logging.KtorSimpleLogger("io.ktor.client.HttpClient")
}
