/*
 * Holds two fixed composable lambdas. One shows the connectivity probe address as plain text, and
 * the other centers a NetworkIndicator in a 38dp square.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val probeUrlText: @Composable () -> Unit = {
    Text("https://www.gstatic.com/generate_204")
}

internal val networkIndicatorBox: @Composable () -> Unit = {
    Box(
        modifier = Modifier.size(38.dp),
        contentAlignment = Alignment.Center,
    ) {
        NetworkIndicator()
    }
}
