package app.ui

import app.vpn.Connected
import app.vpn.EngineState
import app.vpn.Starting
import com.dorrevo.vpnclient.MainActivity
import com.journeyapps.barcodescanner.ScanOptions

// MainActivity's members under the names the screen's classes call them by.

fun MainActivity.getViewModel() = viewModel

/**
 * The companion receiver only gives the call this shape; the options come from the activity passed
 * in.
 */
fun MainActivity.Companion.createScanOptions(activity: MainActivity): ScanOptions = activity.buildScanOptions()

/** The profile of an active or starting session, else null. */
@Suppress("UNUSED_PARAMETER")
fun MainActivity.Companion.activeProfileId(activity: MainActivity, engineState: EngineState?): String? =
    when (engineState) {
        is Connected -> engineState.profileId
        is Starting -> engineState.profileId
        else -> null
    }

/**
 * Returns the same value as activeProfileId, the profile of a connected or starting session and
 * null otherwise; the activity is passed through but never read.
 */
fun MainActivity.Companion.extractResultText(activity: MainActivity, engineState: EngineState?): String? =
    activeProfileId(activity, engineState)
