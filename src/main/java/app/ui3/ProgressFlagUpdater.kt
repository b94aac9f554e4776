/*
 * Keeps the loading flag in step with the engine: Starting sets it, states other than Connected
 * clear it, and Connected clears a set flag after one second.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.vpn.Connected
import app.vpn.EngineState
import app.vpn.Starting
import kotlinx.coroutines.delay

suspend fun progressFlagUpdater(loadState: EngineState, loadingFlag: MutableState<Boolean>) {
    if (loadState is Starting) {
        loadingFlag.value = true
        return
    }

    if (loadState !is Connected) {
        loadingFlag.value = false
        return
    }

    if (loadingFlag.value) {
        delay(1000L)
        loadingFlag.value = false
    }
}
