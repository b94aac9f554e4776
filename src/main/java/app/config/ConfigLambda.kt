/*
 * Packs many unrelated one-argument functions into one class, where the constructor argument picks
 * the branch that invoke runs. Each branch casts its argument to the type it expects, so passing
 * the wrong type for a kind throws ClassCastException. The branches fall into groups: SQLite
 * readers that step through rows into lists of ints, profiles or subscriptions; setters for HTTP
 * timeouts and JSON parser options; Android package lookups; string builders for query pairs and
 * host pins; and builders that fill JSON objects and arrays, some nesting further sections through
 * ConfigSectionLambda.
 */
package app.config

import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.core.ConfigSectionLambda
import app.config3.ServerHostPin
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import app.net.UrlCodec
import app.util.formatHost
import io.ktor.client.plugins.HttpTimeoutConfig
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** One-argument lambdas, selected by [kind]. */
class ConfigLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * The result type depends on kind (Boolean, List, Unit, String, ApplicationInfo or null), so
     * callers must cast it back according to the kind they built.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Steps once and returns whether a row was available, so true means the query
                // produced at least one row; no later rows are read.
                val statement = p1 as SQLiteStatement
                statement.step()
            }
            1 -> {
                val statement = p1 as SQLiteStatement
                buildList {
                    while (statement.step()) {
                        // Reads the first column of each row as a long and narrows it to Int,
                        // which keeps only the low 32 bits; for example 4294967297 becomes 1. No
                        // rows gives an empty list.
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            2 -> {
                val config = p1 as HttpTimeoutConfig
                // Sets request, connect and socket timeouts to 60, 15 and 30 seconds; the request
                // limit bounds the whole request, so it is the largest of the three.
                config.requestTimeoutMillis = 60_000L
                config.connectTimeoutMillis = 15_000L
                config.socketTimeoutMillis = 30_000L
                Unit
            }
            3 -> {
                val resolveInfo = p1 as ResolveInfo
                // activityInfo is null when the match is not an activity, so this can return null
                // and callers must handle that.
                resolveInfo.activityInfo?.applicationInfo
            }
            4 -> {
                val info = p1 as ApplicationInfo
                info.packageName
            }
            5 -> {
                val connection = p1 as SQLiteConnection
                // Loads every profile, most recently updated first; the statement is closed in
                // finally whether reading succeeds or throws.
                val statement = connection.prepare("SELECT * FROM profiles ORDER BY updatedAt DESC")
                try {
                    // Column positions are resolved by name once, before the loop; a missing
                    // column throws before any row is read, so the table schema and these names
                    // must change together.
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfType = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfServerAddress = getColumnIndexOrThrow(statement, "serverAddress")
                    val _columnIndexOfServerPort = getColumnIndexOrThrow(statement, "serverPort")
                    val _columnIndexOfRawConfig = getColumnIndexOrThrow(statement, "rawConfig")
                    val _columnIndexOfSubscriptionId = getColumnIndexOrThrow(statement, "subscriptionId")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt")
                    val result = mutableListOf<ProfileEntity>()
                    while (statement.step()) {
                        val _item: ProfileEntity
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpName: String
                        _tmpName = statement.getText(_columnIndexOfName)
                        val _tmpType: String
                        _tmpType = statement.getText(_columnIndexOfType)
                        val _tmpServerAddress: String
                        _tmpServerAddress = statement.getText(_columnIndexOfServerAddress)
                        val _tmpServerPort: Int
                        // The port is read as a long and narrowed to Int; a stored value outside
                        // Int range would wrap.
                        _tmpServerPort = statement.getLong(_columnIndexOfServerPort).toInt()
                        val _tmpRawConfig: String
                        _tmpRawConfig = statement.getText(_columnIndexOfRawConfig)
                        // subscriptionId is the only nullable column in this row, so it alone is
                        // checked with isNull before reading; the other text columns are read
                        // directly.
                        val _tmpSubscriptionId: String?
                        if (statement.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = statement.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = statement.getLong(_columnIndexOfUpdatedAt)
                        // Arguments are positional and must follow the ProfileEntity constructor
                        // order exactly; swapping two String columns would compile but misplace
                        // data.
                        _item = ProfileEntity(_tmpId,_tmpName,_tmpType,_tmpServerAddress,_tmpServerPort,_tmpRawConfig,_tmpSubscriptionId,_tmpCreatedAt,_tmpUpdatedAt)
                        result.add(_item)
                    }
                    // An empty table yields an empty list, never null.
                    result
                } finally {
                    statement.close()
                }
            }
            6 -> {
                val connection = p1 as SQLiteConnection
                // Same mapping as kind 7 but with no ORDER BY, so row order is whatever SQLite
                // returns and must not be relied on.
                val statement = connection.prepare("SELECT * FROM subscriptions")
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfLastSyncAt = getColumnIndexOrThrow(statement, "lastSyncAt")
                    val _columnIndexOfUsedBytes = getColumnIndexOrThrow(statement, "usedBytes")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(statement, "totalBytes")
                    val _columnIndexOfExpiresAt = getColumnIndexOrThrow(statement, "expiresAt")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt")
                    val _columnIndexOfInfoMessage = getColumnIndexOrThrow(statement, "infoMessage")
                    val _columnIndexOfSupportUrl = getColumnIndexOrThrow(statement, "supportUrl")
                    val result = mutableListOf<SubscriptionEntity>()
                    while (statement.step()) {
                        val _item: SubscriptionEntity
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpName: String
                        _tmpName = statement.getText(_columnIndexOfName)
                        val _tmpUrl: String
                        _tmpUrl = statement.getText(_columnIndexOfUrl)
                        // lastSyncAt, expiresAt, infoMessage and supportUrl are nullable, and each
                        // is checked with isNull first because getLong on a NULL column gives 0,
                        // which could not be told apart from a real zero.
                        val _tmpLastSyncAt: Long?
                        if (statement.isNull(_columnIndexOfLastSyncAt)) {
                            _tmpLastSyncAt = null
                        } else {
                            _tmpLastSyncAt = statement.getLong(_columnIndexOfLastSyncAt)
                        }
                        val _tmpUsedBytes: Long
                        _tmpUsedBytes = statement.getLong(_columnIndexOfUsedBytes)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = statement.getLong(_columnIndexOfTotalBytes)
                        val _tmpExpiresAt: Long?
                        if (statement.isNull(_columnIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = statement.getLong(_columnIndexOfExpiresAt)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
                        val _tmpInfoMessage: String?
                        if (statement.isNull(_columnIndexOfInfoMessage)) {
                            _tmpInfoMessage = null
                        } else {
                            _tmpInfoMessage = statement.getText(_columnIndexOfInfoMessage)
                        }
                        val _tmpSupportUrl: String?
                        if (statement.isNull(_columnIndexOfSupportUrl)) {
                            _tmpSupportUrl = null
                        } else {
                            _tmpSupportUrl = statement.getText(_columnIndexOfSupportUrl)
                        }
                        // Positional constructor call; the ten values must stay in
                        // SubscriptionEntity parameter order.
                        _item = SubscriptionEntity(_tmpId,_tmpName,_tmpUrl,_tmpLastSyncAt,_tmpUsedBytes,_tmpTotalBytes,_tmpExpiresAt,_tmpCreatedAt,_tmpInfoMessage,_tmpSupportUrl)
                        result.add(_item)
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val connection = p1 as SQLiteConnection
                // Newest subscriptions first by createdAt; otherwise identical to kind 6, so any
                // column change must be made in both branches.
                val statement = connection.prepare("SELECT * FROM subscriptions ORDER BY createdAt DESC")
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(statement, "url")
                    val _columnIndexOfLastSyncAt = getColumnIndexOrThrow(statement, "lastSyncAt")
                    val _columnIndexOfUsedBytes = getColumnIndexOrThrow(statement, "usedBytes")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(statement, "totalBytes")
                    val _columnIndexOfExpiresAt = getColumnIndexOrThrow(statement, "expiresAt")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt")
                    val _columnIndexOfInfoMessage = getColumnIndexOrThrow(statement, "infoMessage")
                    val _columnIndexOfSupportUrl = getColumnIndexOrThrow(statement, "supportUrl")
                    val result = mutableListOf<SubscriptionEntity>()
                    while (statement.step()) {
                        val _item: SubscriptionEntity
                        val _tmpId: String
                        _tmpId = statement.getText(_columnIndexOfId)
                        val _tmpName: String
                        _tmpName = statement.getText(_columnIndexOfName)
                        val _tmpUrl: String
                        _tmpUrl = statement.getText(_columnIndexOfUrl)
                        val _tmpLastSyncAt: Long?
                        if (statement.isNull(_columnIndexOfLastSyncAt)) {
                            _tmpLastSyncAt = null
                        } else {
                            _tmpLastSyncAt = statement.getLong(_columnIndexOfLastSyncAt)
                        }
                        val _tmpUsedBytes: Long
                        _tmpUsedBytes = statement.getLong(_columnIndexOfUsedBytes)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = statement.getLong(_columnIndexOfTotalBytes)
                        val _tmpExpiresAt: Long?
                        if (statement.isNull(_columnIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = statement.getLong(_columnIndexOfExpiresAt)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
                        val _tmpInfoMessage: String?
                        if (statement.isNull(_columnIndexOfInfoMessage)) {
                            _tmpInfoMessage = null
                        } else {
                            _tmpInfoMessage = statement.getText(_columnIndexOfInfoMessage)
                        }
                        val _tmpSupportUrl: String?
                        if (statement.isNull(_columnIndexOfSupportUrl)) {
                            _tmpSupportUrl = null
                        } else {
                            _tmpSupportUrl = statement.getText(_columnIndexOfSupportUrl)
                        }
                        _item = SubscriptionEntity(_tmpId,_tmpName,_tmpUrl,_tmpLastSyncAt,_tmpUsedBytes,_tmpTotalBytes,_tmpExpiresAt,_tmpCreatedAt,_tmpInfoMessage,_tmpSupportUrl)
                        result.add(_item)
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            8 -> {
                // Builds one key=value query pair; only the value goes through UrlCodec, so keys
                // must already be valid in a URL.
                val entry = p1 as Map.Entry<String, String>
                "${entry.key}=${UrlCodec.encode(entry.value, false)}"
            }
            9 -> {
                val jsonBuilder = p1 as kotlinx.serialization.json.JsonBuilder
                // Lets decoding skip JSON fields the target class does not declare instead of
                // throwing; kinds 10, 14, 15 and 20 set the same option.
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            10 -> {
                val jsonBuilder = p1 as kotlinx.serialization.json.JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            11 -> {
                val pin = p1 as ServerHostPin
                pin.host.formatHost()
            }
            12 -> {
                val pin = p1 as ServerHostPin
                // Works as a filter predicate: a pin with no resolved addresses gives false.
                pin.ips.isNotEmpty()
            }
            13 -> {
                val pin = p1 as ServerHostPin
                // Builds a pipe-separated key from the trimmed host, comma-joined addresses and
                // resolve time; for example host " h ", ips [x, y] and time 500 give "h|x,y|500".
                // Address order matters, so the same addresses in another order produce a
                // different string.
                listOf(pin.host.trim(), pin.ips.joinToString(","), pin.resolvedAtMillis.toString()).joinToString("|")
            }
            14 -> {
                val jsonBuilder = p1 as kotlinx.serialization.json.JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            15 -> {
                val jsonBuilder = p1 as kotlinx.serialization.json.JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            16 -> {
                // A null filter gives an empty list; otherwise the text is split on every comma
                // without trimming, so "a, b" yields "a" and " b".
                val filter = p1 as String?
                val parts = filter?.split(',')
                (parts ?: emptyList()).toList()
            }
            17 -> {
                p1 as JsonObjectBuilder
                Unit
            }
            18 -> {
                val jsonObjectBuilder = p1 as kotlinx.serialization.json.JsonObjectBuilder
                jsonObjectBuilder.put("loglevel", "warning")
                Unit
            }
            19 -> {
                val jsonObjectBuilder = p1 as JsonObjectBuilder
                // Adds a nested "response" object whose keys are filled by ConfigSectionLambda
                // kind 24; the cast lets that lambda serve as the receiver block putJsonObject
                // expects.
                jsonObjectBuilder.putJsonObject("response", ConfigSectionLambda(24) as (JsonObjectBuilder.() -> Unit))
                Unit
            }
            20 -> {
                val jsonBuilder = p1 as kotlinx.serialization.json.JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            21 -> {
                val jsonArrayBuilder = p1 as kotlinx.serialization.json.JsonArrayBuilder
                // Appends two string elements in this order; the built array keeps that order.
                jsonArrayBuilder.add(kotlinx.serialization.json.JsonPrimitive("proxy"))
                jsonArrayBuilder.add(JsonPrimitive("auto-proxy-"))
                Unit
            }
            22 -> {
                val jsonObjectBuilder = p1 as kotlinx.serialization.json.JsonObjectBuilder
                jsonObjectBuilder.put("statsOutboundUplink", true)
                jsonObjectBuilder.put("statsOutboundDownlink", true)
                Unit
            }
            23 -> {
                val jsonArrayBuilder = p1 as kotlinx.serialization.json.JsonArrayBuilder
                // Appends the single element "tun"; kinds 27, 28 and every unmatched kind do the
                // same.
                jsonArrayBuilder.add(kotlinx.serialization.json.JsonPrimitive("tun"))
                Unit
            }
            24 -> {
                val jsonObjectBuilder = p1 as JsonObjectBuilder
                // Nests a "sockopt" object filled by ConfigSectionLambda kind 11.
                jsonObjectBuilder.putJsonObject("sockopt", ConfigSectionLambda(11) as (JsonObjectBuilder.() -> Unit))
                Unit
            }
            25 -> {
                val jsonObjectBuilder = p1 as JsonObjectBuilder
                jsonObjectBuilder.put("domainStrategy", "AsIs")
                // domainStrategy is written before the nested fragment object, so it comes first
                // in the built JSON object.
                jsonObjectBuilder.putJsonObject("fragment", ConfigSectionLambda(23) as (JsonObjectBuilder.() -> Unit))
                Unit
            }
            26 -> {
                val jsonObjectBuilder = p1 as JsonObjectBuilder
                // Nests "sockopt" as kind 24 does, but filled by ConfigSectionLambda kind 14.
                jsonObjectBuilder.putJsonObject("sockopt", ConfigSectionLambda(14) as (JsonObjectBuilder.() -> Unit))
                Unit
            }
            27 -> {
                val jsonArrayBuilder = p1 as kotlinx.serialization.json.JsonArrayBuilder
                jsonArrayBuilder.add(kotlinx.serialization.json.JsonPrimitive("tun"))
                Unit
            }
            28 -> {
                val jsonArrayBuilder = p1 as kotlinx.serialization.json.JsonArrayBuilder
                jsonArrayBuilder.add(kotlinx.serialization.json.JsonPrimitive("tun"))
                Unit
            }
            else -> {
                // Reached by every kind above 28 and by any negative kind.
                val jsonArrayBuilder = p1 as kotlinx.serialization.json.JsonArrayBuilder
                jsonArrayBuilder.add(kotlinx.serialization.json.JsonPrimitive("tun"))
                Unit
            }
        }
    }
}
