package app.billing

/** How traffic is routed; stored under `routing_mode` by [name], SUBSCRIPTION when unset. */
enum class RoutingMode {
    /** The subscription provider's own routing rules. */
    SUBSCRIPTION,

    /** Everything through the proxy. */
    GLOBAL,

    /** Only the user's custom domain list through the proxy. */
    CUSTOM_DOMAINS,
}
