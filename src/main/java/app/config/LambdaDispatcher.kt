/*
 * A single function object that switches on an integer kind to run one of many small callbacks
 * against a value captured at construction. Depending on the kind, it calls a Callable, stores a
 * database, formats self-containing collections, maps and type projections, writes preferences,
 * builds JSON arrays for plans and routing rules, scales a graphics layer, installs client
 * plugins, or closes and cancels resources. Callers cast instances to whatever function type they
 * need, so the runtime types of captured and arg must match the kind, or Kotlin's casts throw
 * ClassCastException. Kinds 11 and 14 build on further dispatchers and SharedLambda instances.
 */
package app.config

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.viewModelScope
import app.billing.MobilePlan
import app.billing.MobilePlans
import app.billing.RoutingMode
import app.billing.ServerSortMode
import app.billing.SplitTunnelingMode
import app.billing.ThemeMode
import app.client.ApiHttpClient
import app.config3.ServerHostPin
import java.util.concurrent.Callable
import app.engine.ClientEngine
import app.engine.EngineConfig
import okio.Source
import app.net.HostUtils
import androidx.sqlite.db.SupportSQLiteDatabase
import app.subscription.AppSplitTunnelingKeys
import app.subscription.ServerHostPinNewestFirstComparator
import app.subscription.ServerHostPinCodec
import app.subscription.RoutingSettingsKeys
import app.subscription.ServerPinsKeys
import app.ui.ServiceContainer
import app.ui2.AppContextHolder
import app.ui2.ClientPlugin
import app.ui2.Logger
import app.ui3.ContactUiHelpers
import app.ui3.DefaultStateProvider
import app.ui3.ResultMessageTask
import app.ui3.ServerSectionSharePayload
import com.dorrevo.vpnclient.MainActivity
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import app.engine.client
import app.ui.httpClient
import io.ktor.utils.io.d
import io.ktor.utils.io.j
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * One-argument function that runs one of several small actions on its captured value;
 * [kind] selects the action.
 */
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {
    /**
     * Kinds outside 0 to 28 fall to the last branch, which treats arg as an element index into the
     * captured SerialDescriptor; an element named id with descriptor kotlin.String prints "id:
     * kotlin.String".
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kind 0 returns whatever the Callable returns, and any exception it throws propagates
            // to the caller.
            0 -> (captured as Callable<*>).call()
            // The cast is non-nullable, so a null arg throws instead of clearing the holder's
            // database.
            1 -> { (captured as DatabaseHolder).database = arg as SupportSQLiteDatabase; Unit }
            2 -> (captured as Database).openWith(arg as DatabaseConfig)
            // The identity check prints "(this Collection)" for an element that is the collection
            // itself, so formatting does not recurse into itself; a null element prints "null".
            3 -> { val it = arg; if (it === captured) "(this Collection)" else it.toString() }
            // Key and value are checked separately, so an entry whose value alone is the map
            // prints as "k=(this Map)".
            4 -> { val entry = arg as Map.Entry<*, *>; "${if (entry.key === captured) "(this Map)" else entry.key.toString()}=${if (entry.value !== captured) entry.value.toString() else "(this Map)"}" }
            // Kind 5 configures the engine with the client held by the service container at the
            // moment this runs.
            5 -> { (arg as EngineConfig).client = (captured as ServiceContainer).httpClient.value; Unit }
            6 -> {
                val raw = arg as String
                val viewModel = (captured as MainActivity).viewModel
                // The task runs in viewModelScope, so it stops when the view model is cleared, and
                // this branch returns Unit without waiting for it.
                viewModel.viewModelScope.launch { ResultMessageTask(viewModel, raw).invoke(this) }
                Unit
            }
            // Kind 7 is a filter: an empty set accepts every node id, otherwise only listed ids
            // pass; with {"a"}, "b" gives false.
            7 -> { val nodeId = arg as String; (captured as Set<String>).let { it.isEmpty() || nodeId in it } }
            // Kinds 8 and 13 store the enum name, while 9 and 10 store the enum's storageValue, so
            // renaming constants changes only what 8 and 13 write.
            8 -> { val prefs = arg as MutablePreferences; prefs[AppSplitTunnelingKeys.modeKey] = (captured as SplitTunnelingMode).name; Unit }
            9 -> { val prefs = arg as MutablePreferences; prefs[ServerHostPinCodec.SERVER_SORT_MODE] = (captured as ServerSortMode).storageValue; Unit }
            10 -> { val prefs = arg as MutablePreferences; prefs[ServerHostPinCodec.THEME_MODE] = (captured as ThemeMode).storageValue; Unit }
            11 -> {
                val arr = arg as JsonArrayBuilder
                // One JSON object is added per plan, in list order.
                for (plan in (captured as MobilePlans).plans as List<MobilePlan>) {
                    arr.add(buildJsonObject {
                        put("id", plan.planId)
                        put("title", plan.title)
                        put("subtitle", plan.subtitle)
                        put("priceRub", plan.priceRub)
                        put("pricePerMonth", plan.pricePerMonth)
                        put("periodDays", plan.periodDays)
                        put("deviceLimit", plan.deviceLimit)
                        put("traffic", plan.traffic)
                        put("discount", plan.discount)
                        // A nested dispatcher of kind 12, capturing this plan, fills the features
                        // array.
                        putJsonArray("features", LambdaDispatcher(12, plan) as JsonArrayBuilder.() -> Unit)
                    })
                }
                Unit
            }
            12 -> { val arr = arg as JsonArrayBuilder; for (feature in (captured as MobilePlan).features as List<String>) arr.add(feature); Unit }
            13 -> { val prefs = arg as MutablePreferences; prefs[RoutingSettingsKeys.modeKey] = (captured as RoutingMode).name; Unit }
            14 -> {
                val prefs = arg as MutablePreferences
                // Kind 14 merges one pin into the pins already parsed from the stored preference.
                val existing = ServerHostPinCodec.parseHostPins(prefs[ServerPinsKeys.SERVER_HOST_PINS]) as Map<String, ServerHostPin>
                val pins = listOf(captured as ServerHostPin)
                val map = existing.toMutableMap()
                for (pin in pins) {
                    val ips = HostUtils.normalizeIps(pin.ips)
                    val host = pin.host
                    // A pin with an invalid host or no IPs after normalizing is skipped, leaving
                    // any stored pin for that host as it was. Trimming the host lets " a.com"
                    // replace the entry for "a.com".
                    if (HostUtils.isValidHost(host) && ips.isNotEmpty()) {
                        val hostKey = host.trim()
                        map[hostKey] = ServerHostPin(host = host.trim(), ips = ips, resolvedAtMillis = pin.resolvedAtMillis)
                    }
                }
                // All pins are sorted by ServerHostPinNewestFirstComparator, passed through two
                // SharedLambda filters, cut to the first 256 and joined by newlines. With 300
                // valid pins, the last 44 in sorted order are dropped.
                prefs[ServerPinsKeys.SERVER_HOST_PINS] = map.values
                    .sortedWith(ServerHostPinNewestFirstComparator())
                    .asSequence()
                    .filter(SharedLambda(11) as (ServerHostPin) -> Boolean)
                    .filter(SharedLambda(12) as (ServerHostPin) -> Boolean)
                    .take(256)
                    .joinToString("\n", transform = SharedLambda(13) as (ServerHostPin) -> CharSequence)
                Unit
            }
            15 -> {
                val arr = arg as JsonArrayBuilder
                for (element in captured as JsonArray) {
                    // Elements that are not JSON objects are copied through unchanged.
                    var obj = runCatching { element.jsonObject }.getOrNull()
                    if (obj == null) {
                        arr.add(element)
                        continue
                    }
                    val inboundTag = obj["inboundTag"]
                    if (inboundTag != null) {
                        val tagArray = runCatching { inboundTag.jsonArray }.getOrNull()
                        if (tagArray != null) {
                            // Tags that are not primitives or are JSON null are skipped. An array
                            // with no readable tags leaves inboundTag in place, as does one mixing
                            // "tun" with any other tag.
                            val tags = tagArray.mapNotNull { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }
                            // Drop inboundTag when every tag is "tun"
                            if (tags.isNotEmpty() && tags.all { it == "tun" }) {
                                val source = obj
                                // The rule is rebuilt without inboundTag, and every other key is
                                // kept as it was.
                                obj = buildJsonObject { for ((key, value) in source) if (key != "inboundTag") put(key, value) }
                            }
                        }
                    }
                    arr.add(obj)
                }
                Unit
            }
            // Rules are appended in list order.
            16 -> { val arr = arg as JsonArrayBuilder; for (rule in captured as ArrayList<JsonObject>) arr.add(rule); Unit }
            17 -> {
                val layer = arg as GraphicsLayerScope
                val scale = captured as State<Float>
                // Both axes take the same state value, so scaling stays uniform.
                layer.scaleX = scale.value
                layer.scaleY = scale.value
                Unit
            }
            18 -> { val payload = arg as ServerSectionSharePayload; ContactUiHelpers.shareText(captured as Context, payload.title, payload.value); Unit }
            19 -> {
                val scope = arg as ApiHttpClient
                // The plugin registry is created on first use and then reused by later installs.
                val registry = scope.attributes.computeIfAbsent(AppContextHolder.pluginsKey, DefaultStateProvider(15))
                val configs = scope.settings.pluginConfigs as LinkedHashMap<Any?, Any?>
                val plugin = captured as ClientPlugin
                // A plugin with no entry in the config map throws NullPointerException here before
                // anything is installed.
                val config = configs[plugin.key]!!
                val instance = plugin.prepare(config as (Any?) -> Any?)
                // The plugin is installed before it is registered, so a failing install leaves it
                // out of the registry.
                plugin.install(instance, scope)
                registry.put(plugin.key, instance)
                Unit
            }
            20 -> { (captured as ClientEngine).close(); Unit }
            // A null source is allowed and closes nothing.
            21 -> { (captured as Source?)?.close(); Unit }
            22 -> {
                val cause = arg as Throwable?
                val logger = Logger.logger
                val job = captured as CompletableJob
                // An engine failure cancels the request job with the cause attached, while normal
                // completion completes it.
                if (cause != null) {
                    logger.trace("Cancelling request because engine Job failed with error: $cause")
                    job.cancel(CancellationException("Engine failed", cause))
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    job.complete()
                }
                Unit
            }
            23 -> { (captured as DisposableHandle).dispose(); Unit }
            24 -> { (captured as Job).cancel(null); Unit }
            25 -> {
                val cause = arg as Throwable?
                if (cause != null) {
                    val channel = captured as io.ktor.utils.io.k_2
                    if (!channel.j()) channel.d(cause)
                }
                Unit
            }
            26 -> { (captured as CompletionCallback).invoke(); Unit }
            27 -> {
                val projection = arg as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection; OUT over String prints "out
                // kotlin.String", and INVARIANT prints the type alone.
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    val value = type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> value
                        KVariance.IN -> "in $value"
                        KVariance.OUT -> "out $value"
                    }
                }
            }
            // Kind 28 does nothing and returns Unit.
            28 -> Unit
            else -> { val index = arg as Int; (captured as SerialDescriptor).let { "${it.getElementName(index)}: ${it.getElementDescriptor(index).serialName}" } }
        }
    }
}
