package app.subscription

/**
 * Where the mobile API lives: every call goes to [baseUrl] + path (ApiRequestSuspend.kt).
 *
 * The real host is not in the tree. The value is read from the system property
 * `vpnclient.apiBaseUrl` when set, otherwise it is the placeholder, and tests or a launcher set it
 * directly (for example to a local test server's `apiBaseUrl`).
 */
object ApiEndpoint {
    const val PLACEHOLDER = "https://backend.example/api/mobile"

    /**
     * Volatile, so a value set by tests or a launcher reaches requests on other threads. A blank
     * property falls back to the placeholder.
     */
    @Volatile
    var baseUrl: String = System.getProperty("vpnclient.apiBaseUrl")?.trim()?.takeIf { it.isNotEmpty() } ?: PLACEHOLDER
}
