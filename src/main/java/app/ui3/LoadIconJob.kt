/*
 * Decodes the image file at the given path on the default dispatcher and publishes the bitmap, or
 * null when decoding fails, into a produceState scope.
 */
package app.ui3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadIconJob(getIcon: String, callback: ProduceStateScope<Bitmap?>) {
    callback.value = withContext(Dispatchers.Default) {
        BitmapFactory.decodeFile(getIcon)
    }
}
