/*
 * A function object whose mode picks its behaviour: a nonzero mode enables the offset, clears the
 * offset value and returns Unit, while mode 0 returns a value built from the offset as a float, or
 * from 0 when disabled.
 */
package app.ui3

import androidx.compose.runtime.MutableState

internal class OffsetLambda(
    val offsetEnabled: MutableState<Boolean>,
    val offsetValue: MutableState<*>,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        if (mode != 0) {
            offsetEnabled.value = true
            ContactUiHelpers.setBoolState(offsetValue, false)
        } else {
            return V0.h_2(
                E4.d_2.b(
                    0,
                    if (offsetEnabled.value)
                        U3.a_2.S((offsetValue.value as Number).toFloat())
                        else 0
                )
            )
        }
        return Unit
    }
}
