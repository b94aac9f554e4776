package app.animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

/**
 * The state of the start-up intro that RevealOverlay plays over the main screen (VpnContent makes
 * one per screen and hands it down through RevealOverlay.LocalLoadingFlow).
 */
class LoadingFlow {
    /** Seeded by VpnContent from its saved intro flag. */
    val finished: MutableState<Boolean> = mutableStateOf(false)

    /** Seeded by VpnContent as the opposite of [finished]. */
    val running: MutableState<Boolean> = mutableStateOf(false)

    /** True while the overlay is up; cleared with the intro flag when the reveal ends. */
    val showTrafficDialog: MutableState<Boolean> = mutableStateOf(true)

    /** The main screen is composed under the overlay from the start; the reveal fades it in. */
    val contentVisible: State<Boolean> = mutableStateOf(true)

    /** CoordinateStateUpdater's name for [running]: its layer is transparent while the intro runs. */
    val hidden: State<Boolean> get() = running

    /** Where CoordinateStateUpdater's node sits in root coordinates (the centre of its bounds). */
    val position: MutableState<Offset?> = mutableStateOf(null)
}
