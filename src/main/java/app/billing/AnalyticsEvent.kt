package app.billing

/** An analytics report's event; [apiName] is sent as the `event` field of /analytics/report. */
enum class AnalyticsEvent(val apiName: String) {
    /**
     * apiName values are what the server receives. Renaming a constant does not change them.
     */
    LOGIN("login"),
    FOREGROUND("foreground"),
    HEARTBEAT("heartbeat"),
}
