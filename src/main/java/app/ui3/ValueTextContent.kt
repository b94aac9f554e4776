/*
 * Builds an animated-content lambda that shows the target string in medium weight on one line. It
 * reads the color from the given State during composition, so a color change recomposes the text.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal fun valueTextContent(
    valueState: State<Color>
): @Composable AnimatedContentScope.(String) -> Unit = { value ->
    Text(
        text = value,
        color = valueState.value,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        style = MaterialTheme.typography.labelMedium,
    )
}
