package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.billing.MobilePlans
import app.billing.MobileTopup
import app.billing.TunnelSettings

// ProfileCardContent's names for the plans state, the top-up limits and the fingerprint parts.

/** A purchase or plans load is running. */
internal val PlansUiData.isBusy: Boolean get() = loading

/** The loaded plans (with the top-up limits). */
internal val PlansUiData.planConfig: MobilePlans? get() = plans

/** The top-up amount range. */
internal val MobilePlans.range: MobileTopup? get() = topup

/**
 * Both limits are whole roubles, read as the Rub fields hold them.
 */
internal val MobileTopup.min: Int get() = minAmountRub

internal val MobileTopup.max: Int get() = maxAmountRub

/** The TLS fragmentation switch. */
internal val TunnelSettings.tlsFragmentation: Boolean get() = tlsFragmentEnabled

/** The fingerprint button's text: the chosen fingerprint, "Авто" when blank (ContentItem kind 3). */
@Composable
internal fun RowScope.FingerprintButtonLabel(settings: TunnelSettings) = ContentItem(3, settings)(this)

/** One menu item per fingerprint option ("Авто" for the blank one); a choice is handed on and closes the menu. */
@Composable
internal fun FingerprintMenuItems(onSelect: (String) -> Unit, expanded: MutableState<Boolean>) {
    // Options keep their stored order. The blank option is handed to onSelect as a blank string,
    // and only its label reads Авто. onSelect runs before the menu closes.
    TunnelSettings.utlsFingerprintOptions.forEach { option ->
        DropdownMenuItem(
            text = { Text(if (option.isBlank()) "Авто" else option) },
            onClick = {
                onSelect(option)
                expanded.value = false
            },
        )
    }
}
