/*
 * Produces an image for a Compose produce-state holder by running NoAction(block, key) on the
 * dispatcher held in M_2.a. The result, possibly null, is published as the holder's value.
 */
package app.ui3

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import d4.M_2
import kotlinx.coroutines.withContext

internal class StateLoader(
    private val block: suspend (String) -> ImageBitmap?,
    private val key: String,
) : suspend (ProduceStateScope<ImageBitmap?>) -> Unit {
    override suspend fun invoke(holder: ProduceStateScope<ImageBitmap?>) {
        val dispatcher = M_2.a
        val result = withContext(dispatcher, NoAction(block, key))
        holder.value = result as ImageBitmap?
    }
}
