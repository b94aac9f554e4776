// Stand-in for kotlinx.coroutines.flow.MutableStateFlow (StateFlowImpl; k(expect, update) is its updateState, here setting the value).
package g4

import kotlinx.coroutines.flow.MutableStateFlow

interface X_2 : MutableStateFlow<Any?> {
    /** updateState(expect, update): with expect null the value is replaced unconditionally. */
    fun k(expect: Any?, update: Any?): Boolean {
        if (expect == null) {
            value = update
            return true
        }
        return compareAndSet(expect, update)
    }
}
