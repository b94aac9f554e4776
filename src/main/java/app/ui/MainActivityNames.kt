package app.ui

import app.vpn.Connected
import app.vpn.EngineState
import app.vpn.Starting
import com.dorrevo.vpnclient.MainActivity
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.Intent

// MainActivity's members under the names the screen's classes call them by.

fun MainActivity.getViewModel() = viewModel

/** The newest launch or deep-link intent (VpnContent collects it). */
val MainActivity.intents: MutableStateFlow<Intent?> get() = deepLinkHandler

fun MainActivity.Companion.createScanOptions(activity: MainActivity): ScanOptions = activity.buildScanOptions()

/** The profile of an active or starting session, else null. */
@Suppress("UNUSED_PARAMETER")
fun MainActivity.Companion.activeProfileId(activity: MainActivity, engineState: EngineState?): String? =
    when (engineState) {
        is Connected -> engineState.profileId
        is Starting -> engineState.profileId
        else -> null
    }

fun MainActivity.Companion.extractResultText(activity: MainActivity, engineState: EngineState?): String? =
    activeProfileId(activity, engineState)
