package app.subscription

/**
 * The string ids MobileApiRepository and ApiRequestSuspend.kt read as `R.string.*` without an
 * import; they are the app's resources (com.dorrevo.vpnclient.R).
 */
internal object R {
    /**
     * Getters rather than constants, so each id is read from the app's generated R class whenever
     * it is used.
     */
    object string {
        val api_http_error get() = com.dorrevo.vpnclient.R.string.api_http_error
        val api_invalid_payment_link get() = com.dorrevo.vpnclient.R.string.api_invalid_payment_link
        val api_request_failed get() = com.dorrevo.vpnclient.R.string.api_request_failed
        val api_session_expired get() = com.dorrevo.vpnclient.R.string.api_session_expired
        val api_session_recheck get() = com.dorrevo.vpnclient.R.string.api_session_recheck
        val error_api_http get() = com.dorrevo.vpnclient.R.string.error_api_http
        val error_api_invalid get() = com.dorrevo.vpnclient.R.string.error_api_invalid
        val error_api_network get() = com.dorrevo.vpnclient.R.string.error_api_network
    }
}
