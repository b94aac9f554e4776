// Stand-ins for minified Compose members used by CoordinateStateUpdater: GraphicsLayerScope.a(v) is the
// alpha setter and Rect.a() the rect's centre (androidx.compose.ui.geometry.Rect.center).
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope

internal fun GraphicsLayerScope.a(value: Float) { alpha = value }
internal fun Rect.a(): Offset = center
