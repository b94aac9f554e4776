/*
 * Raises the flag for 700 ms, then clears it; cancelling during the delay leaves it true.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedFlagReset(flag: MutableState<Boolean>) {
    flag.value = true
    delay(700L)
    flag.value = false
}
