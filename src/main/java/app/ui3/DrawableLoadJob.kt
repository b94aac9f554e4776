/*
 * Loads an image by key through the supplied loader and converts it to a Compose ImageBitmap. It
 * returns null when the loader gives null or the conversion throws.
 */
package app.ui3

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

internal class DrawableLoadJob(
    private val loader: suspend (Any?) -> Any?,
    private val key: String,
) {
    suspend operator fun invoke(): ImageBitmap? =
        (loader(key) as Drawable?)?.let { drawable ->
            runCatching { drawable.toBitmap().asImageBitmap() }.getOrNull()
        }
}
