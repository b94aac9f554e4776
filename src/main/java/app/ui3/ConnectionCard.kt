package app.ui3

import androidx.compose.runtime.Composable
import app.vpn.TrafficStats

/**
 * SelectableSettingItem's name for its connection item: the connect hero (ContactUiHelpers.HeroSection,
 * here through its restart lambda HeroSectionRestart), with the same arguments in the same order.
 */
@Composable
internal fun SubscriptionDetails(
    selected: Boolean,
    enabled: Boolean,
    connected: Boolean,
    title: String,
    subtitle: String,
    stats: TrafficStats,
    latencyMs: Long,
    detail: String,
    onClick: () -> Unit,
    showRemove: Boolean,
    onRemove: () -> Unit,
) = ComposedSlot(
    HeroSectionRestart(
        selected, enabled, connected, title, subtitle, stats, latencyMs, detail, restartAction(onClick), showRemove,
        restartAction(onRemove), 0, 0,
    ),
)
