/*
 * Supplies default values on demand: invoke builds a fresh object for the chosen kind each time,
 * so nothing is shared between calls unless the caller keeps the result. The kinds cover an HTTP
 * client with optional certificate pinning, a few service objects, a coroutine scope, reflective
 * lookups of hidden SQLite methods, and Compose state holders with fixed starting values.
 * Unmatched kinds fall to a state holding an empty string list.
 */
package app.config

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.config3.AnalyticsIdentityHolder
import app.db.beginTransactionLazy
import app.billing.RoutingMode
import app.security.PinConfig
import app.subscription2.ShareLinkParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Zero-argument lambdas, selected by [kind]. */
class DefaultValueSupplier(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> true
            1 -> {
                // Connect is limited to 15 s, read and write to 30 s each, and the whole call is
                // capped at 60 s.
                val builder = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(60, TimeUnit.SECONDS)
                // Only usable sha256 pins count; placeholders and empty pins are skipped.
                val realPins = PinConfig.PINS.filter { it.startsWith("sha256/") && !it.contains("REPLACE_WITH") && it.removePrefix("sha256/").isNotBlank() }
                // Pinning is only enabled with at least two usable pins.
                val cert = if (realPins.size < 2) {
                    // For example, a single usable pin gives null here, so the client keeps normal
                    // certificate checks with no pinning at all.
                    null
                } else {
                    val pinnerBuilder = CertificatePinner.Builder()
                    for (pin in realPins) {
                        // Every pin is bound to the one host PINNED_HOST; requests to other hosts
                        // are not pinned.
                        pinnerBuilder.add(PinConfig.PINNED_HOST, pin)
                    }
                    pinnerBuilder.build()
                }
                if (cert != null) {
                    builder.certificatePinner(cert)
                }
                builder.build()
            }
            2 -> AnalyticsIdentityHolder()
            // SupervisorJob keeps one failed child coroutine from cancelling the rest, and
            // Dispatchers.IO suits blocking work.
            3 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
            4 -> ShareLinkParser()
            // Structural equality means assigning a value equal to the current one does not notify
            // readers; this kind and the later state kinds differ only in their starting value.
            5 -> mutableStateOf(null, structuralEqualityPolicy())
            6 -> mutableStateOf(true, structuralEqualityPolicy())
            7 -> {
                // Hidden SQLiteSession API, looked up reflectively; null when unavailable.
                try {
                    val method = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    // Needed because the method is not public; any failure, including reflection
                    // restrictions, is caught below and turned into null.
                    method.isAccessible = true
                    method
                } catch (_: Throwable) {
                    null
                }
            }
            8 -> {
                try {
                    // Looks up the four-argument beginTransaction on the type returned by the
                    // method held in beginTransactionLazy; the result is null if that holder is
                    // empty or the lookup throws.
                    beginTransactionLazy.value?.let { m ->
                        m.returnType?.getDeclaredMethod(
                            "beginTransaction",
                            Int::class.javaPrimitiveType,
                            SQLiteTransactionListener::class.java,
                            Int::class.javaPrimitiveType,
                            CancellationSignal::class.java
                        )
                    }
                } catch (_: Throwable) {
                    null
                }
            }
            9 -> mutableStateOf("", structuralEqualityPolicy())
            10 -> mutableStateOf("", structuralEqualityPolicy())
            11 -> mutableStateOf(false, structuralEqualityPolicy())
            12 -> mutableStateOf(false, structuralEqualityPolicy())
            13 -> mutableStateOf("", structuralEqualityPolicy())
            14 -> mutableStateOf(false, structuralEqualityPolicy())
            15 -> mutableStateOf("", structuralEqualityPolicy())
            16 -> mutableStateOf(RoutingMode.SUBSCRIPTION, structuralEqualityPolicy())
            17 -> mutableStateOf("", structuralEqualityPolicy())
            18 -> mutableStateOf(false, structuralEqualityPolicy())
            19 -> mutableStateOf(false, structuralEqualityPolicy())
            20 -> mutableStateOf(null, structuralEqualityPolicy())
            21 -> mutableStateOf("", structuralEqualityPolicy())
            22 -> mutableStateOf("", structuralEqualityPolicy())
            23 -> mutableStateOf("", structuralEqualityPolicy())
            24 -> mutableStateOf(false, structuralEqualityPolicy())
            25 -> mutableStateOf("", structuralEqualityPolicy())
            26 -> mutableStateOf(0, structuralEqualityPolicy())
            27 -> mutableStateOf(null, structuralEqualityPolicy())
            28 -> mutableStateOf(emptyList<String>(), structuralEqualityPolicy())
            else -> mutableStateOf(emptyList<String>(), structuralEqualityPolicy())
        }
    }
}
