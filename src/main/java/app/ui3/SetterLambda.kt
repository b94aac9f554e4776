/*
 * A single callback class whose variant decides how an incoming value is cast and stored into the
 * shared state. Readers of the state must cast back to whatever type their variant writes.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.billing.RoutingMode
import app.billing.Subscription
import app.billing.VpnProfile
import app.gateway.GatewayListBlock

internal class SetterLambda(
    private val state: MutableState<Any?>,
    private val variant: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?) {
        // A value of the wrong type for the variant throws ClassCastException before the state is
        // touched.
        when (variant) {
            0 -> state.value = p1 as String
            1 -> state.value = p1 as String
            2 -> state.value = p1 as String
            3 -> state.value = p1 as String
            4 -> state.value = p1 as RoutingMode
            5 -> state.value = p1 as Boolean
            6 -> state.value = p1 as Boolean
            7 -> state.value = p1 as String
            8 -> state.value = p1 as String
            // Keeps at most 7 digits, e.g. "12-34 567 89" becomes "1234567".
            9 -> state.value = (p1 as String).filter { it.isDigit() }
                .take(7)
                .toString()
            10 -> state.value = (p1 as Int).toString()
            11 -> state.value = p1 as String
            12 -> state.value = (p1 as GatewayListBlock).value
            13 -> state.value = p1 as String
            14 -> state.value = (p1 as GatewayListBlock).value
            15 -> state.value = p1 as String
            16 -> state.value = p1 as String
            17 -> state.value = p1 as SelectedOption
            18 -> state.value = (p1 as Subscription).id
            // Only the profile ids are stored, as a list, not the profiles.
            19 -> state.value = (p1 as List<VpnProfile>).map { it.id }
            20 -> state.value = (p1 as Subscription).id
            21 -> state.value = (p1 as List<VpnProfile>).map { it.id }
            22 -> state.value = p1 as SettingsSection
            23 -> state.value = p1 as String
            else -> state.value = (p1 as String).filter { it.isDigit() }
                .take(6)
                .toString()
        }
    }
}
