/*
 * Prepares the native core runtime once per process. It copies the geoip and geosite data files
 * from the app assets into filesDir, then gives the Go bridge the application context. Finally it
 * passes the filesDir path and a persisted random base key to Libv2ray.initCoreEnv. initCore
 * guards this with double-checked locking on a volatile flag, so concurrent callers run the setup
 * only once.
 */
package app.core

import android.content.Context
import android.os.Build
import android.util.Base64

import go.Seq

import java.io.File
import java.security.SecureRandom

import libv2ray.Libv2ray

object CoreEnv {
    /**
     * Volatile so the unlocked fast-path check in initCore sees a write made inside the lock by
     * another thread.
     */
    @Volatile
    var initialized = false
    val initLock = Any()

    fun copyGeoAssets(context: Context) {
        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences("xray_runtime", Context.MODE_PRIVATE)
        // If the package lookup throws, the version falls back to 0L.
        val versionCode = runCatching {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong()
        }.getOrDefault(0L)

        // The Long.MIN_VALUE default makes a first run with nothing stored count as an update.
        val savedVersion = prefs.getLong("core_assets_version_code", Long.MIN_VALUE)
        val needsUpdate = savedVersion != versionCode

        val list = listOf("geoip.dat", "geosite.dat")
        list.forEach { fileName ->
            val targetFile = File(context.filesDir, fileName)
            // A file is recopied on a version change, or when it is absent or zero-length, such as
            // a truncated earlier copy.
            if (needsUpdate || !targetFile.isFile || targetFile.length() <= 0L) {
                context.assets.open(fileName).use { input ->
                    targetFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }

        // Reached only if both copies finished without throwing, so a failed copy is retried on
        // the next call.
        if (needsUpdate) {
            prefs.edit().putLong("core_assets_version_code", versionCode).apply()
        }
    }

    fun initCore(context: Context) {
        if (initialized) return
        synchronized(initLock) {
            // A thread that waited on the lock returns here once the first caller has finished.
            if (initialized) return
            val appContext = context.applicationContext

            // Copy the geo asset files into filesDir
            copyGeoAssets(appContext)

            Seq.setContext(context.applicationContext)
            val envPath = context.filesDir.absolutePath

            // Random base key in URL-safe, unpadded, unwrapped Base64, generated once and kept in preferences.
            val prefs = context.applicationContext.getSharedPreferences("xray_runtime", Context.MODE_PRIVATE)
            // A blank stored value counts as missing, so a new key is generated.
            val baseKey = prefs.getString("xudp_base_key", null)?.takeUnless { it.isBlank() }
                ?: run {
                    // 32 random bytes encode to 43 Base64 characters without padding.
                    val raw = ByteArray(32).also { SecureRandom().nextBytes(it) }
                    Base64.encodeToString(raw, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).also {
                        prefs.edit().putString("xudp_base_key", it).apply()
                    }
                }

            Libv2ray.initCoreEnv(envPath, baseKey)
            // Set only after initCoreEnv returns, so an exception anywhere above leaves it false
            // and the next call retries.
            initialized = true
        }
    }
}
