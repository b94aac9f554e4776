// Stands in for androidx.startup.AppInitializer: initialize runs the initializers the manifest lists
// for androidx.startup's InitializationProvider (none while the manifest declares no provider).
package startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer

object AppStartup {
    @JvmStatic
    fun initialize(context: Context) {
        val provider = ComponentName(context, InitializationProvider::class.java)
        val metaData = try {
            context.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return
        val initializer = AppInitializer.getInstance(context)
        // Unlike AppInitializer, meta-data values are not checked against androidx.startup; any
        // key naming an Initializer class runs.
        for (key in metaData.keySet()) {
            val type = Class.forName(key)
            if (Initializer::class.java.isAssignableFrom(type)) {
                @Suppress("UNCHECKED_CAST")
                initializer.initializeComponent(type as Class<out Initializer<Any>>)
            }
        }
    }
}
