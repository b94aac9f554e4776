package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.status.BadgeModel
import app.vpn.Connected
import app.vpn.EngineState
import app.vpn.Starting
import app.vpn.TrafficStats
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The home tab's connect bar, its traffic rates and section order, and the import result dialog.

/** A click as the restart lambdas' callback (FlagLambda, ThemeLambda). */
internal fun restartCallback(action: () -> Any?): () -> Any? =
    object : () -> Any? {
        override fun invoke(): Any? = action()
    }

/** A click as HeroSectionRestart's callback. */
internal fun restartAction(action: () -> Any?): () -> Any? =
    object : () -> Any? {
        override fun invoke(): Any? = action()
    }

/**
 * The engine's traffic rates in bytes a second (MainUiState.uploadSpeed / downloadSpeed), from
 * two samples of its traffic a second apart while [track] runs; zero between connections.
 */
internal object TrafficRates {
    val upload = mutableLongStateOf(0L)
    val download = mutableLongStateOf(0L)

    /**
     * This loop never ends by itself; it stops only when the calling coroutine is cancelled, at
     * the delay.
     */
    suspend fun track(traffic: StateFlow<*>) {
        var last: TrafficStats? = null
        var lastAt = 0L
        while (true) {
            // The flow must hold TrafficStats; any other value fails this cast and ends the loop.
            val stats = traffic.value as TrafficStats
            val at = System.currentTimeMillis()
            val previous = last
            // A rate needs two samples of the same connection (equal, non-null connectedAt) with
            // time moving forward. The first sample, a new connection and a clock going back all
            // give zero, and at > lastAt also keeps the division below from dividing by zero.
            if (previous != null && stats.connectedAt != null && stats.connectedAt == previous.connectedAt && at > lastAt) {
                // Bytes are scaled to a second before dividing, so a gap that is not exactly 1000
                // ms still gives bytes a second: 3,000,000 more bytes over 1,500 ms is 2,000,000.
                // A counter that drops is floored at zero rather than shown as a negative rate.
                upload.longValue = (stats.uploadBytes - previous.uploadBytes).coerceAtLeast(0L) * 1000L / (at - lastAt)
                download.longValue = (stats.downloadBytes - previous.downloadBytes).coerceAtLeast(0L) * 1000L / (at - lastAt)
            } else {
                upload.longValue = 0L
                download.longValue = 0L
            }
            // The sample is kept even when the rate was zeroed, so the next second compares
            // against it.
            last = stats
            lastAt = at
            delay(1000L)
        }
    }
}

/**
 * The connect bar under the home list: while connected the badge with the traffic rates and the
 * time connected (animatedBadge), then the connect / disconnect button, its label
 * ShieldButtonContent with the spinner while connecting and a moment after (progressFlagUpdater).
 */
@Composable
internal fun ConnectBar(
    engineState: EngineState,
    trafficStats: StateFlow<*>,
    uploadSpeed: Long,
    downloadSpeed: Long,
    enabled: Boolean,
    onConnectToggle: () -> Unit,
) {
    // Starting counts as active, so the button offers disconnect while the connection is still
    // coming up.
    val active = engineState is Connected || engineState is Starting
    val connected = engineState is Connected
    // Keyed on the flow: a new flow restarts the sampling loop, and leaving the composition
    // cancels it.
    LaunchedEffect(trafficStats) { TrafficRates.track(trafficStats) }
    // Remembered outside the effect so the updater of each new engine state starts from the
    // spinner's last value.
    val loading = remember { mutableStateOf(false) }
    LaunchedEffect(engineState) { progressFlagUpdater(engineState, loading) }
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on connected, so the clock updater restarts on each connect and disconnect.
    LaunchedEffect(connected) { elapsedTimeUpdater(false, connected, now) }
    val since = (trafficStats.collectAsState().value as TrafficStats).connectedAt
    val rates = stringResource(R.string.traffic_rates, ByteSizeFormatter(downloadSpeed), ByteSizeFormatter(uploadSpeed))
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Time connected is now minus connectedAt, floored at zero, and zero with no connectedAt:
        // connectedAt 10,000 and now 75,000 give 65,000 ms.
        AnimatedVisibility(connected, content = animatedBadge(BadgeModel(rates), since?.let { (now.value - it).coerceAtLeast(0L) } ?: 0L))
        Button(
            onClick = onConnectToggle,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            ShieldButtonContent(stringResource(if (active) R.string.disconnect_action else R.string.connect_action), loading.value)(this)
        }
    }
}

/** The home sections' order (their keys), which the panel keeps while the app runs; both server lists show and move it. */
internal val LocalSectionOrder = compositionLocalOf { mutableStateOf(emptyList<String>()) }

/**
 * [sections] in the kept order, which follows them (SectionOrderUpdater: keys gone are dropped,
 * new ones go last), and the move of a section by its key and a number of places (MoveOrderItemLambda).
 */
@Composable
internal fun orderedSections(sections: List<SubscriptionSection>): Pair<List<SubscriptionSection>, (String, Int) -> Unit> {
    val order = LocalSectionOrder.current
    val keys = sections.map(::sectionKey)
    // Keyed on the keys as well, so a section added or removed brings the kept order up to date.
    LaunchedEffect(order, keys) { SectionOrderUpdater(keys, order)() }
    // Keys not yet in the kept order sort last, and sortedBy is stable, so they keep their
    // incoming order: order [b, a] with sections a, b, c gives b, a, c.
    val ordered = sections.sortedBy { section -> order.value.indexOf(sectionKey(section)).let { if (it < 0) Int.MAX_VALUE else it } }
    // Rebuilt when the order or the shown list changes, so a move counts places against the list
    // as it is on screen.
    val move: (String, Int) -> Unit = remember(order, ordered) {
        @Suppress("UNCHECKED_CAST")
        MoveOrderItemLambda(order as MutableState<Any?>, ordered.map(::sectionKey)).let { lambda -> { key, offset -> lambda(key, offset) } }
    }
    return ordered to move
}

/** An import's result for its dialog: the message it reports and the number of servers imported. */
data class ImportResult(val title: String, val count: Int)

/** The import result dialog (resultDialogContent) while [result] holds one; either button closes it. */
@Composable
internal fun ImportResultDialog(result: MutableStateFlow<ImportResult?>) {
    /**
     * Returning here while no result is held also drops the remembered animation, so each result
     * shown starts its icon from zero.
     */
    val shown = result.collectAsState().value ?: return
    /**
     * Clearing the flow is what hides the dialog; both buttons and a dismiss go through it.
     */
    val close = { result.value = null }
    val iconProgress = remember(shown) { Animatable(0f) }
    /**
     * The icon animates from 0 to 1 over 450 ms once per result shown.
     */
    LaunchedEffect(shown) { iconProgress.animateTo(1f, tween(450)) }
    Dialog(onDismissRequest = close) {
        Surface(shape = RoundedCornerShape(28.dp)) {
            Column(Modifier.padding(24.dp)) {
                resultDialogContent(shown.title, shown.count, close, close, iconProgress.asState())()
            }
        }
    }
}
