/*
 * Builds a content lambda for an animated-visibility block that shows a StatusBadge for the given
 * model and duration, 14dp below the top.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.status.BadgeModel

internal fun animatedBadge(
    badgeModel: BadgeModel,
    durationMillis: Long
): @Composable AnimatedVisibilityScope.() -> Unit = {
    StatusBadge(
        badgeModel,
        durationMillis,
        Modifier.padding(top = 14.dp),
    )
}
