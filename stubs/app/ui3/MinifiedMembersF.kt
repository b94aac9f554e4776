// Stand-ins for short-named Compose members: GraphicsLayerScope.a(v) is the alpha setter and Rect.a() the rect's
// centre (androidx.compose.ui.geometry.Rect.center), used by CoordinateStateUpdater; LazyListScope.b is items(...).
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope

internal fun GraphicsLayerScope.a(value: Float) { alpha = value }
internal fun Rect.a(): Offset = center

/** LazyListScope.items(count, key, contentType, itemContent) with the item content as a composable lambda (X.b_2). */
internal fun androidx.compose.foundation.lazy.LazyListScope.b(
    count: Int,
    key: ((Int) -> Any)?,
    contentType: (Int) -> Any?,
    itemContent: androidx.compose.runtime.internal.ComposableLambda,
) = items(count, key, contentType) { index -> itemContent.invoke(this, index, androidx.compose.runtime.currentComposer, 0) }
