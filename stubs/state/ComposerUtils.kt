// Stand-in for androidx.compose.runtime's derivedStateOf, under the name its caller uses.
package state

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

object ComposerUtils {
    fun <T> derivedState(calculation: () -> T): State<T> = derivedStateOf(calculation)
}
