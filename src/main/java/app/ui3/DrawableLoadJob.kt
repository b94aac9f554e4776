package app.ui3

import android.graphics.drawable.Drawable

internal class DrawableLoadJob(
    private val loader: SuspendAction,
    private val key: String,
) {
    /**
     * Returns null when nothing loads or the conversion throws.
     */
    suspend operator fun invoke(): i0.g_2? =
        (loader(key) as Drawable?)?.let { drawable ->
            runCatching { E4.d_2.N(drawable) }.getOrNull()
        }
}
