package app.ui3

import com.dorrevo.vpnclient.R

/** The import result messages ResultMessageTask shows, under the names it reads them by. */
internal object Res {
    object string {
        val urlEmpty_msg = R.string.error_enter_subscription_url
        val subConfigsImported_status = R.string.managed_servers_added
        val subConfigsUpdated_status = R.string.managed_servers_updated
        val invalidSubUrl_msg = R.string.invalid_url
        val urlNotReachable_msg = R.string.url_check_failed
        val subUpdateFailed_status = R.string.subscription_update_failed
    }
}
