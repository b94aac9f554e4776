/*
 * This file handles scanner and file-picker results, VPN-permission retries, JSON array building
 * and a channel read, all behind one function type. Kind 0 turns scanned text into an
 * ImportRawCommand, and kind 1 imports from a picked Uri. Kind 2 starts the VPN for a stored
 * profile id or asks for consent. Kinds 3 and 4 fill outbound and DNS arrays, and any other kind
 * reads from a channel into a buffer and stores the byte count. Field types vary by kind; the two
 * secondary constructors fix kinds 2 and 1.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.config3.ConfigBuilder
import app.model.DnsSettings
import com.dorrevo.vpnclient.MainActivity
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

// Several callbacks in one class; [kind] selects the one that runs.
class VpnSetupLambda(
    val owner: Any?,
    val valueHolder: Any?,
    val handler: Any?,
    val context: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind is fixed to 2. valueHolder must hold the profile id and handler the VPN-permission
     * launcher.
     */
    constructor(
        valueHolder: MutableState<*>,
        owner: MainActivity,
        handler: ManagedActivityResultLauncher<*, *>,
        context: Context
    ) : this(owner, valueHolder, handler, context, 2)

    /**
     * Kind is fixed to 1. Here valueHolder receives the MainActivity and handler the snackbar
     * host.
     */
    constructor(
        owner: CoroutineScope,
        handler: SnackbarHostState,
        valueHolder: MainActivity,
        context: Context
    ) : this(owner, valueHolder, handler, context, 1)

    override fun invoke(p: Any?): Any? = when (this.kind) {
        0 -> {
            val text = (p as com.journeyapps.barcodescanner.ScanIntentResult).a
            // The scan text is trimmed before the blank check, so "  abc " becomes "abc". A null
            // or blank value shows the empty-scan snackbar instead of setting a command.
            val trimmed = text?.trim()
            if (trimmed != null && !trimmed.isBlank()) {
                (this.valueHolder as MutableState<MainCommand?>).value = ImportRawCommand(trimmed)
            } else {
                (this.owner as CoroutineScope).launch(
                    block = ShowScanEmptyMessage(this.handler as SnackbarHostState, this.context as Context, null)
                )
            }
            Unit
        }
        1 -> {
            // A null Uri does nothing. Otherwise ImportFromUriTask runs in the scope held in
            // owner.
            val uri = p as Uri?
            if (uri != null) {
                (this.owner as CoroutineScope).launch(
                    block = ImportFromUriTask(
                        this.handler as SnackbarHostState,
                        this.valueHolder as MainActivity,
                        this.context as Context,
                        uri,
                        null
                    )
                )
            }
            Unit
        }
        2 -> {
            // Nothing happens unless a profile id is stored; a null id neither starts the VPN nor
            // prompts.
            val profileId = (this.valueHolder as MutableState<String?>).value
            if (profileId != null) {
                val launchPermission: (Intent) -> Unit =
                    (this.handler as ManagedActivityResultLauncher<Intent, *>)::launch
                val activity = this.owner as MainActivity
                // A null intent means the VPN permission is already granted.
                val intent = VpnService.prepare(activity)
                // As in DnsConfigLambda kind 1, a null intent starts the VPN directly and a
                // non-null one goes to the launcher.
                if (intent == null) {
                    startVpn(activity, this.context as Context, profileId)
                } else {
                    launchPermission(intent)
                }
            }
            Unit
        }
        3 -> {
            val builder = p as JsonArrayBuilder
            // Outbounds are copied in order, but any outbound whose tag equals handler is replaced
            // by the object in context. Tags [proxy, direct] with handler "proxy" give
            // [replacement, direct]. A null handler matches outbounds with a missing or null tag.
            for (outbound in this.owner as ArrayList<JsonObject>) {
                var item = outbound
                val tag = outbound["tag"]?.jsonPrimitive?.contentOrNull
                if (tag == this.handler as String?) {
                    item = this.context as JsonObject
                }
                builder.add(item)
            }
            // The extra objects in valueHolder are appended after all existing outbounds.
            for (extra in this.valueHolder as List<*>) {
                builder.add(extra as JsonObject)
            }
            Unit
        }
        4 -> {
            val builder = p as JsonArrayBuilder
            // Unlike DnsConfigLambda, fakedns goes first here, ahead of the server objects.
            if ((this.owner as DnsSettings).fakeDns) {
                builder.add(JsonPrimitive("fakedns"))
            }
            val servers = this.valueHolder as ArrayList<*>
            if (!servers.isEmpty()) {
                for (server in (this.handler as ConfigBuilder).buildDnsServers(servers)) {
                    builder.add(server as JsonObject)
                }
            }
            // A non-empty context list replaces the two default URLs, and an empty one falls back
            // to them. No IPv6 or custom entry is added here.
            if (!(this.context as Collection<*>).isEmpty()) {
                for (server in this.context as Iterable<*>) {
                    builder.add(server as JsonElement)
                }
            } else {
                builder.add(JsonPrimitive("https://1.1.1.1/dns-query"))
                builder.add(JsonPrimitive("https://8.8.8.8/dns-query"))
            }
            Unit
        }
        else -> {
            // This branch reads once from the channel into p and stores the returned count in the
            // IntRef held in owner.
            val channel: ReadableByteChannel = this.valueHolder as java.nio.channels.ReadableByteChannel
            val jobContext = this.context as kotlin.coroutines.CoroutineContext
            val buffer = p as ByteBuffer
            // If the read throws, a CancellationException obtained through
            // d4.D_2.p(jobContext).q() takes precedence. If that call or its cast throws, the new
            // failure replaces the original error.
            val read = try {
                channel.read(buffer)
            } catch (cause: Throwable) {
                var error = cause
                val cancellation: CancellationException? = try {
                    d4.D_2.p(jobContext).q() as CancellationException
                } catch (failure: Throwable) {
                    error = failure
                    null
                }
                val thrown = cancellation ?: error
                // A SocketTimeoutException is passed with the request data in handler to i3.V_2.a,
                // and the result is thrown instead. Any other throwable is rethrown as it is.
                throw if (thrown is SocketTimeoutException) i3.V_2.a(this.handler as io.ktor.client.request.HttpRequestData, thrown) else thrown
            }
            (this.owner as Ref.IntRef).element = read
            Unit
        }
    }
}
