/*
 * Three handlers share one function type here: a permission result that either launches a barcode
 * scan or shows a denial snackbar, a profile pick that asks for the notification and VPN
 * permissions before starting the VPN, and a builder block that fills a DNS servers JSON array.
 * Each branch casts the untyped fields to the types it needs. A caller must therefore put values
 * in the slots that branch expects, or the cast fails at run time. Every branch returns Unit.
 */
package app.ui

import android.content.pm.PackageManager
import androidx.compose.material3.SnackbarHostState
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.config3.ConfigBuilder
import app.config.ConfigBuilderLambda
import app.model.DnsSettings
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Several callbacks in one class; [kind] selects the one that runs.
class DnsConfigLambda(
    val callback: Any?,
    val activity: Any?,
    val launcher: Any?,
    val state: Any?,
    val context: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The parameter order differs from the primary constructor, but each value still lands in the
     * field of the same name. Kind is fixed to 1, so callback must be the notification-permission
     * launcher and launcher the VPN-permission launcher.
     */
    constructor(
        activity: MainActivity,
        callback: ManagedActivityResultLauncher<*, *>,
        launcher: ManagedActivityResultLauncher<*, *>,
        state: MutableState<*>,
        context: Context
    ) : this(callback, activity, launcher, state, context, 1)

    /**
     * p is a Boolean for kind 0, a profile id String for kind 1, and a JsonArrayBuilder for any
     * other kind.
     */
    override fun invoke(p: Any?): Any? = when (this.kind) {
        0 -> {
            // p is the permission grant result. True launches the scanner with options built from
            // the activity; false shows the denial message in the coroutine scope held in
            // launcher.
            if (p as Boolean) {
                val options = MainActivity.createScanOptions(this.activity as MainActivity)
                (this.callback as ManagedActivityResultLauncher<com.journeyapps.barcodescanner.ScanOptions, *>).launch(options)
            } else {
                (this.launcher as CoroutineScope).launch(
                    block = ShowCameraDeniedMessage(this.state as SnackbarHostState, this.context as Context, null)
                )
            }
            Unit
        }
        1 -> {
            val id = p as String
            val mainActivity = this.activity as MainActivity
            // The id is selected in the view model and written to state before any permission
            // check, so handlers that run after a permission prompt returns can still read it.
            mainActivity.viewModel.selectProfile(id)
            (this.state as MutableState<String?>).value = id
            // On API 33 (TIRAMISU) and later, a missing POST_NOTIFICATIONS grant launches that
            // request and ends this call without starting the VPN. Older versions skip the runtime
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
            ) {
                (this.callback as ManagedActivityResultLauncher<String, *>).launch("android.permission.POST_NOTIFICATIONS")
            } else {
                // This method reference is bound to the VPN-permission launcher and is called only
                // when prepare returns an intent.
                val launchPermission: (Intent) -> Unit =
                    (this.launcher as ManagedActivityResultLauncher<Intent, *>)::launch
                // A null intent means the VPN permission is already granted.
                val intent = VpnService.prepare(mainActivity)
                if (intent == null) {
                    // startVpn gets the activity, the context field and the id, and runs only when
                    // no consent dialog is needed.
                    startVpn(mainActivity, this.context as Context, id)
                } else {
                    launchPermission(intent)
                }
            }
            Unit
        }
        else -> {
            // The array is filled in order: server objects, then the fakedns entry, then either
            // the fallback elements or plain URL strings.
            val builder = p as JsonArrayBuilder
            val customServer = this.callback as String?
            val configBuilder = this.launcher as ConfigBuilder
            // The optional custom server goes first, then the strings held in activity. For
            // example, customServer "x" with list [a, b] maps [x, a, b] through
            // ConfigBuilderLambda kind 1, and entries it maps to null are dropped.
            val servers = ((if (customServer != null) listOf(customServer) else emptyList()) + (this.activity as List<String>))
                .asSequence()
                .map(ConfigBuilderLambda(configBuilder, 1))
                .filterNotNull()
                .toList()
            // buildDnsServers is called only with a non-empty list, and each element it returns
            // must be a JsonObject.
            if (!servers.isEmpty()) {
                for (server in configBuilder.buildDnsServers(servers)) {
                    builder.add(server as JsonObject)
                }
            }
            val settings = this.state as DnsSettings
            // The fakedns entry is placed after the server objects and before any fallback or
            // default entries.
            if (settings.fakeDns) {
                builder.add(JsonPrimitive("fakedns"))
            }
            // A non-null fallback list replaces the defaults entirely, even when it is empty; its
            // elements are added unchanged.
            val fallback = this.context as ArrayList<*>?
            if (fallback != null) {
                for (element in fallback) {
                    builder.add(element as JsonElement)
                }
            } else {
                var customDns: String? = null
                val configured = settings.customDns
                // customDns stays null unless the configured value passes a.a_2.R. A value that
                // passes is added trimmed, ahead of the default URLs.
                if (a.a_2.R(configured)) {
                    customDns = configured
                }
                if (customDns != null) {
                    builder.add(JsonPrimitive(customDns.trim()))
                }
                // These two DNS-over-HTTPS URLs are added whenever no fallback list is given,
                // after any custom entry.
                builder.add(JsonPrimitive("https://1.1.1.1/dns-query"))
                builder.add(JsonPrimitive("https://8.8.8.8/dns-query"))
                // The IPv6 URLs are appended only when settings.ipv6 is set, after the two IPv4
                // ones.
                if (settings.ipv6) {
                    builder.add(JsonPrimitive("https://[2606:4700:4700::1111]/dns-query"))
                    builder.add(JsonPrimitive("https://[2001:4860:4860::8888]/dns-query"))
                }
            }
            Unit
        }
    }
}
