/*
 * Runs one database read or write, one preference edit or one string operation, chosen by kind,
 * with key as its single parameter. Callers pass a SQLiteConnection for kinds 0 to 5,
 * MutablePreferences for 7 to 11, and a String for 6 and every kind above 11; a wrong argument
 * type fails the cast with ClassCastException. The query kinds prepare a statement, bind key at
 * position 1, step it and close it through use or finally. They then map rows to ProfileEntity or
 * SubscriptionEntity, a changed-row count or Unit.
 */
package app.data.schema

import androidx.sqlite.SQLiteConnection
import app.subscription.AppSplitTunnelingKeys
import app.subscription.RoutingSettingsKeys
import app.subscription.TunnelSettingsKeys
import androidx.datastore.preferences.core.MutablePreferences
import app.utils.StringUtils

class ProfileQuery(
    val key: String,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The when is the whole body, so the result type depends on kind: a list, an entity or null,
     * an Int count, a Boolean, a String or Unit.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // profiles of a subscription, newest first
            val conn = value as SQLiteConnection
            val sql = "SELECT * FROM profiles WHERE subscriptionId = ? ORDER BY updatedAt DESC"
            conn.prepare(sql).use { st ->
                st.bindText(1, key)
                // Column indexes are resolved by name once, before stepping, so the loop reads by
                // position; a missing column throws before any row is read.
                val iId = StringUtils.getColumnIndexOrThrow(st, "id")
                val iName = StringUtils.getColumnIndexOrThrow(st, "name")
                val iType = StringUtils.getColumnIndexOrThrow(st, "type")
                val iAddr = StringUtils.getColumnIndexOrThrow(st, "serverAddress")
                val iPort = StringUtils.getColumnIndexOrThrow(st, "serverPort")
                val iRaw = StringUtils.getColumnIndexOrThrow(st, "rawConfig")
                val iSub = StringUtils.getColumnIndexOrThrow(st, "subscriptionId")
                val iCa = StringUtils.getColumnIndexOrThrow(st, "createdAt")
                val iUa = StringUtils.getColumnIndexOrThrow(st, "updatedAt")
                val result = mutableListOf<ProfileEntity>()
                // step returns true while a row is available; a subscription with no profiles
                // gives an empty list rather than null.
                while (st.step()) {
                    // serverPort is read as a Long and narrowed with toInt, mirroring the widening
                    // done when it is bound.
                    val item = ProfileEntity(
                        id = st.getText(iId),
                        name = st.getText(iName),
                        type = st.getText(iType),
                        serverAddress = st.getText(iAddr),
                        serverPort = st.getLong(iPort).toInt(),
                        rawConfig = st.getText(iRaw),
                        subscriptionId = if (st.isNull(iSub)) null else st.getText(iSub),
                        createdAt = st.getLong(iCa),
                        updatedAt = st.getLong(iUa),
                    )
                    result += item
                }
                result
            }
        }

        1 -> {
            // delete a profile without subscription, returning the number of changed rows
            val conn = value as SQLiteConnection
            // The IS NULL condition limits deletion to profiles without a subscription, so an id
            // that belongs to a subscription is left in place and the count comes back 0.
            val deleteSql = "DELETE FROM profiles WHERE id = ? AND subscriptionId IS NULL"
            val deleteStmt = conn.prepare(deleteSql)
            try {
                deleteStmt.bindText(1, key)
                deleteStmt.step()
                // SQLite's changes() reports the rows modified by the most recently completed
                // INSERT, UPDATE or DELETE on the same connection, so it must run on conn right
                // after the delete step and before any other write.
                conn.prepare("SELECT changes()").use { st ->
                    st.step()
                    st.getLong(0).toInt()
                }
            } finally {
                // Closing in finally releases the delete statement even if binding, stepping or
                // the changes query throws.
                deleteStmt.close()
            }
        }

        2 -> {
            // profile by id
            val conn = value as SQLiteConnection
            // LIMIT 1 with a single step yields the first match, or null when no row has this id.
            val sql = "SELECT * FROM profiles WHERE id = ? LIMIT 1"
            conn.prepare(sql).use { st ->
                st.bindText(1, key)
                val iId = StringUtils.getColumnIndexOrThrow(st, "id")
                val iName = StringUtils.getColumnIndexOrThrow(st, "name")
                val iType = StringUtils.getColumnIndexOrThrow(st, "type")
                val iAddr = StringUtils.getColumnIndexOrThrow(st, "serverAddress")
                val iPort = StringUtils.getColumnIndexOrThrow(st, "serverPort")
                val iRaw = StringUtils.getColumnIndexOrThrow(st, "rawConfig")
                val iSub = StringUtils.getColumnIndexOrThrow(st, "subscriptionId")
                val iCa = StringUtils.getColumnIndexOrThrow(st, "createdAt")
                val iUa = StringUtils.getColumnIndexOrThrow(st, "updatedAt")
                val result = if (st.step()) {
                    ProfileEntity(
                        id = st.getText(iId),
                        name = st.getText(iName),
                        type = st.getText(iType),
                        serverAddress = st.getText(iAddr),
                        serverPort = st.getLong(iPort).toInt(),
                        rawConfig = st.getText(iRaw),
                        subscriptionId = if (st.isNull(iSub)) null else st.getText(iSub),
                        createdAt = st.getLong(iCa),
                        updatedAt = st.getLong(iUa),
                    )
                } else {
                    null
                }
                result
            }
        }

        3 -> {
            // subscription by id
            val conn = value as SQLiteConnection
            val sql = "SELECT * FROM subscriptions WHERE id = ? LIMIT 1"
            conn.prepare(sql).use { st ->
                st.bindText(1, key)
                val iId = StringUtils.getColumnIndexOrThrow(st, "id")
                val iName = StringUtils.getColumnIndexOrThrow(st, "name")
                val iUrl = StringUtils.getColumnIndexOrThrow(st, "url")
                val iLast = StringUtils.getColumnIndexOrThrow(st, "lastSyncAt")
                val iUsed = StringUtils.getColumnIndexOrThrow(st, "usedBytes")
                val iTotal = StringUtils.getColumnIndexOrThrow(st, "totalBytes")
                val iExp = StringUtils.getColumnIndexOrThrow(st, "expiresAt")
                val iCa = StringUtils.getColumnIndexOrThrow(st, "createdAt")
                val iInfo = StringUtils.getColumnIndexOrThrow(st, "infoMessage")
                val iSupport = StringUtils.getColumnIndexOrThrow(st, "supportUrl")
                // Each nullable column is checked with isNull before reading, so absent values
                // come back as null rather than as a number or text.
                val result = if (st.step()) {
                    SubscriptionEntity(
                        id = st.getText(iId),
                        name = st.getText(iName),
                        url = st.getText(iUrl),
                        lastSyncAt = if (st.isNull(iLast)) null else st.getLong(iLast),
                        usedBytes = st.getLong(iUsed),
                        totalBytes = st.getLong(iTotal),
                        expiresAt = if (st.isNull(iExp)) null else st.getLong(iExp),
                        createdAt = st.getLong(iCa),
                        infoMessage = if (st.isNull(iInfo)) null else st.getText(iInfo),
                        supportUrl = if (st.isNull(iSupport)) null else st.getText(iSupport),
                    )
                } else {
                    null
                }
                result
            }
        }

        4 -> {
            // delete all profiles of a subscription
            val conn = value as SQLiteConnection
            val sql = "DELETE FROM profiles WHERE subscriptionId = ?"
            conn.prepare(sql).use { st ->
                st.bindText(1, key)
                st.step()
                Unit
            }
        }

        5 -> {
            // delete a subscription by id
            val conn = value as SQLiteConnection
            // This statement touches only the subscriptions table; the subscription's profile rows
            // are deleted separately by kind 4.
            val sql = "DELETE FROM subscriptions WHERE id = ?"
            conn.prepare(sql).use { st ->
                st.bindText(1, key)
                st.step()
                Unit
            }
        }

        6 -> {
            // true when the value differs from the key
            value as String != key
        }

        7 -> {
            // toggle the key in the stored set
            value as MutablePreferences
            val prefs = value
            val setKey = AppSplitTunnelingKeys.packagesKey
            // An absent preference counts as an empty set, so the first toggle of any key adds it.
            val current = prefs[setKey] ?: emptySet<String>()
            // A new set is built instead of mutating the stored one. Example: stored {a, b} with
            // key b becomes {a}; with key c it becomes {a, b, c}.
            val updated = if (current.contains(key)) {
                current
                    .filter { it != key }
                    .toMutableSet()
            } else {
                // LinkedHashSet keeps insertion order, so the existing entries stay in place and
                // key is appended last.
                val result = LinkedHashSet<String>(current.size + 1)
                result.addAll(current)
                result.add(key)
                result
            }
            prefs[setKey] = updated
        }

        8 -> {
            value as MutablePreferences
            // Kinds 8 to 11 each overwrite one preference with key, which here carries the new
            // value rather than acting as a lookup parameter.
            value[RoutingSettingsKeys.customDomainsKey] = key
        }

        9 -> {
            value as MutablePreferences
            value[TunnelSettingsKeys.UTLS_FINGERPRINT] = key
        }

        10 -> {
            value as MutablePreferences
            value[TunnelSettingsKeys.CUSTOM_DNS] = key
        }

        11 -> {
            value as MutablePreferences
            value[TunnelSettingsKeys.PING_TEST_URL] = key
        }

        else -> {
            // blank values keep the longer of value and key, others get the key as prefix
            val acc = value as String
            // acc comes from a non-null cast, so only the blank half of isNullOrBlank can apply.
            // Example: acc of three spaces with key "ab" stays three spaces, while acc "x.y" with
            // key "ab" becomes "abx.y".
            if (acc.isNullOrBlank()) {
                if (acc.length < key.length) key else acc
            } else {
                key + acc
            }
        }
    }
}
