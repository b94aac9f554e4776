// Stand-in for kotlinx.coroutines.flow.StateFlowKt (c = MutableStateFlow(initial)).
package g4

import kotlinx.coroutines.flow.MutableStateFlow

object M_2 {
    @JvmStatic
    fun c(initial: Any?): X_2 = object : X_2, MutableStateFlow<Any?> by MutableStateFlow(initial) {}
}
