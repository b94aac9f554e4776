/*
 * Performs one of several unrelated actions chosen by typeKey: database writes, JSON building,
 * Compose list, layer and drawing steps, a profile predicate, callback removal and mutex
 * unlocking. The two payload fields subscriptionId and profileId are untyped and cast in each
 * branch to whatever that branch needs, so their names fit only some branches. For most kinds,
 * invoke's argument is the receiver, such as a connection, builder, scope or layout. Each typeKey
 * must be paired with payloads of the matching types, or the casts throw ClassCastException.
 */
package app.data.schema

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.billing.VpnProfile
import io.ktor.client.engine.HttpClientEngineConfig
import app.ui3.ComposeWidgets
import app.ui3.ListItemAccessor
import app.ui3.ContentSlotLambda
import app.ui3.slotItemBlock
import app.ui2.ListItemContent
import app.config3.DomainListBlock
import app.ui.ComposableLambda
import app.config.LambdaDispatcher
import app.scheduling.LockToken
import kotlinx.coroutines.sync.Mutex
import app.data.schema.SubscriptionStore
import app.data.schema.ProfileDao
import androidx.compose.runtime.MutableState
import app.vpn.service.HandlerHolder
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.sqlite.SQLiteConnection
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.putJsonArray
import kotlin.math.sin

class StoreActionFunction(
    val subscriptionId: Any?,
    val typeKey: Int,
    val profileId: Any?,
) : (Any?) -> Any? {

    /**
     * The arguments are swapped: the first list becomes profileId and the second becomes
     * subscriptionId, and typeKey is fixed at 4. As a result, the first list's JSON objects are
     * appended before the second list's elements.
     */
    constructor(profileId: ArrayList<*>, subscriptionId: ArrayList<*>) : this(subscriptionId, 4, profileId)

    override fun invoke(value: Any?): Any? = when (typeKey) {
        0 -> {
            // insert a list of profiles through the DAO's adapter
            val connection = value as SQLiteConnection
            val adapter = (subscriptionId as ProfileDao).insertAdapter
            adapter.insert(connection, profileId as ArrayList<ProfileEntity>)
        }

        1 -> {
            // insert or replace one subscription
            val connection = value as SQLiteConnection
            val dao = (subscriptionId as SubscriptionStore).writeQueue
            val entity = profileId as SubscriptionEntity
            // The bound object's bind must fill these ten placeholders in this column order, as
            // ProfileEntityInsertAdapter does for typeKey 1.
            connection.prepare("INSERT OR REPLACE INTO `subscriptions` (`id`,`name`,`url`,`lastSyncAt`,`usedBytes`,`totalBytes`,`expiresAt`,`createdAt`,`infoMessage`,`supportUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)").use { st ->
                dao.bind(st, entity)
                st.step()
            }
            Unit
        }

        2 -> {
            // insert a list through the store's second adapter
            val connection = value as SQLiteConnection
            val store = subscriptionId as SubscriptionStore
            val list = profileId as List<Any?>
            store.listInsertAdapter.insert(connection, list)
        }

        3 -> {
            // run the given statement with the text arguments bound in order
            val items = profileId as List<String>
            val connection = value as SQLiteConnection
            val sql = subscriptionId as String
            // Placeholders are bound 1-based in list order and the statement is stepped once, so
            // only statements that finish in a single step, such as writes, complete here.
            // Placeholders left unbound stay NULL, as SQLite defaults.
            connection.prepare(sql).use { st ->
                items.forEachIndexed { index, arg ->
                    st.bindText(index + 1, arg)
                }
                st.step()
                Unit
            }
        }

        4 -> {
            // append both element lists to the array
            value as JsonArrayBuilder
            profileId as ArrayList<JsonObject>
            for (element in profileId) {
                value.add(element)
            }
            subscriptionId as ArrayList<JsonElement>
            for (element in subscriptionId) {
                value.add(element)
            }
        }

        5 -> {
            // another profile of the same subscription
            value as VpnProfile
            // True for a different profile in the same subscription. Two profiles whose
            // subscriptionId are both null also match.
            value.id != (subscriptionId as VpnProfile).id &&
                value.subscriptionId == profileId as String?
        }

        6 -> {
            // copy the seed object, then add one "full:" array per pair
            value as JsonObjectBuilder
            val seed = subscriptionId as JsonObject?
            if (seed != null) {
                // Seed entries are copied first, so a pair whose prefixed key equals a seed key
                // replaces that seed value.
                for ((key, item) in seed) {
                    value.put(key, item)
                }
            }
            for ((key, values) in profileId as ArrayList<Pair<String, List<String>>>) {
                // Each pair becomes an array whose key has a full: prefix; for example, a pair
                // keyed ads yields full:ads. DomainListBlock(2, values) is the builder action that
                // fills that array.
                value.putJsonArray("full:$key", DomainListBlock(2, values))
            }
        }

        7 -> {
            // LazyColumn
            value as LazyListScope
            // One header item comes first, followed by one item per element of subscriptionId, so
            // element 0 of the list sits at list index 1.
            value.item(
                key = null,
                contentType = null,
                content = ComposableLambda(
                    -2040940518,
                    slotItemBlock(ContentSlotLambda(7, profileId as () -> Unit)),
                    true,
                )
            )
            subscriptionId as List<Any?>
            val list = subscriptionId
            value.items(
                count = list.size,
                key = null,
                contentType = ListItemAccessor(4, list),
                itemContent = ComposableLambda(
                    -632812321,
                    ListItemContent(1, list),
                    true,
                )
            )
        }

        8 -> {
            // graphicsLayer lambda
            value as GraphicsLayerScope
            ComposeWidgets.spacing
            val twoPi =
                profileId as MutableState<Any?>
            value.alpha = (twoPi.value as Number).toFloat()
            val callbacks =
                subscriptionId as Animatable<Float, AnimationVector1D>
            // Scale follows a half sine of the animated value: 0 or 1 gives 1.0 and 0.5 gives
            // 1.12, so the element grows by up to twelve percent and then returns.
            val s = sin((callbacks.currentValue() as Number).toDouble() * Math.PI).toFloat()
            val scale = 1.0f + (s * 0.12f)
            value.scaleX = scale
            value.scaleY = scale
        }

        9 -> {
            value as List<String>
            subscriptionId as (Any?, Any?) -> Any?
            subscriptionId.invoke(profileId as List<String>, value)
            Unit
        }

        10 -> {
            // record the top-left in the root while the value rests at zero
            value as LayoutCoordinates
            val callbacks =
                subscriptionId as Animatable<Float, AnimationVector1D>
            val degrees = (callbacks.currentValue() as Number).toFloat()
            // Requiring both a zero value and a stopped animation keeps the stored offset from
            // being overwritten with in-between positions.
            if (degrees == 0.0f && !callbacks.isRunning()) {
                val offset = value.findRootCoordinates()
                    .localBoundingBoxOf(value, true)
                    .topLeft
                (profileId as MutableState<Any?>).value = offset
            }
            Unit
        }

        11 -> {
            // sweepArc drawing: clip the content to a sweep starting at the top
            value as ContentDrawScope
            val degrees = ((subscriptionId as Animatable<Float, AnimationVector1D>)
                .currentValue() as Number)
                .toFloat()
            // At 360 or more the full content is drawn without a clip; at 0 or below nothing is
            // drawn at all.
            if (degrees >= 360.0f) {
                value.drawContent()
            } else if (degrees > 0.0f) {
                val path = profileId as Path
                path.rewind()
                val size = value.size
                val cx = size.width / 2.0f
                val cy = size.height / 2.0f
                // The radius is the smaller side itself, not half of it, so the arc's square
                // extends past the bounds. Example: a 100 by 60 area gives center (50, 30), radius
                // 60 and a 120 by 120 square at (-10, -30).
                val radius = size.minDimension
                val center = Offset(cx, cy)
                path.moveTo(center.x, center.y)
                val topLeft = center - Offset(radius, radius)
                val diameter = radius * 2
                // Starting at -90 degrees puts the arc's start at the top. forceMoveTo false draws
                // a line from the center to that start, and close returns to the center, which
                // forms a pie slice.
                path.arcTo(Rect(topLeft, Size(diameter, diameter)), -90.0f, degrees, false)
                path.close()
                value.clipPath(path) {
                    value.drawContent()
                }
            }
            Unit
        }

        12 -> {
            // run the optional action, then the main one
            val action = subscriptionId as ((Any?) -> Any?)?
            action?.invoke(value)
            (profileId as (Any?) -> Any?).invoke(value)
            Unit
        }

        13 -> {
            // run both actions on the receiver
            value as HttpClientEngineConfig
            (subscriptionId as (Any?) -> Any?).invoke(value)
            (profileId as LambdaDispatcher).invoke(value)
            Unit
        }

        // Only pending posts of this exact Runnable instance on the holder's handler are removed;
        // invoke's argument is ignored.
        14 -> {
            // removeCallbacks
            (subscriptionId as HandlerHolder).handler.removeCallbacks(profileId as Runnable)
        }

        else -> {
            // unlock
            val mutex = subscriptionId as Mutex
            val token = profileId as LockToken
            // kotlinx Mutex.unlock throws IllegalStateException if the mutex is not locked or is
            // held by another owner, so the token must carry the owner that was used when locking.
            mutex.unlock(token.owner)
        }
    }
}
