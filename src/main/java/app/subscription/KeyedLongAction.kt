/*
 * Applies a Long to a target that is passed in. Kind 0 stores it as the last auto-sync run time in
 * MutablePreferences. Every other kind treats it as a packed Compose color and draws a ring over
 * the content.
 */
package app.subscription

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences

class KeyedLongAction(val value: Long, val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                val prefs = target as MutablePreferences
                prefs[AutoSyncKeys.LAST_RUN_AT] = value
            }
            else -> {
                val scope = target as ContentDrawScope
                // The content is drawn first so that the ring sits on top of it.
                scope.drawContent()
                with(scope) {
                    drawCircle(
                        color = Color(value.toULong()).copy(alpha = 0.85f),
                        radius = (size.height - 1.dp.toPx()) / 2.0f,
                        style = Stroke(width = 1.dp.toPx()),
                    )
                }
            }
        }
    }
}
