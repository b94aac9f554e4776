package app.assets

import android.content.Context
import app.core.CoreEnv

/** Makes the core ready to run: geo files in place and the core environment set up (once). */
object XrayAssets {
    /**
     * All the work is done by CoreEnv.initCore; this adds no guard of its own.
     */
    fun ensureInstalled(context: Context) = CoreEnv.initCore(context)
}
