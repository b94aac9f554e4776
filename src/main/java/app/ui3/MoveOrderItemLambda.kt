/*
 * Moves a section key by an offset inside an ordered list held in Compose state, using defaultIds
 * when the stored list is empty, and always writes a list back to the state.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class MoveOrderItemLambda(
    val orderState: MutableState<Any?>,
    val defaultIds: List<String>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(key: Any?, offset: Any?): Any {
        val sectionKey = key as String
        val delta = offset as Int
        val state = orderState
        // The state is read as List<String?>; when it is empty, defaultIds becomes the base, so
        // the first move works on the defaults.
        var value: Collection<String?> = state.value as List<String?>
        if (value.isEmpty()) {
            value = defaultIds
        }

        // Moves the section by delta positions when the target stays inside the list.
        if (delta != 0) {
            val list = value.toMutableList()
            val indexOf = list.indexOf(sectionKey)
            val target = delta + indexOf
            if ((if (indexOf == -1) 1 else 0) == 0 && target >= 0 && target < list.size) {
                // Remove, then insert at the target: [a, b, c] moving a by 2 gives [b, c] after
                // the removal and [b, c, a] after the insert. An unknown key or an out-of-range
                // target leaves the order unchanged.
                list.add(target, list.removeAt(indexOf))
                value = list
            }
        }

        state.value = value
        return Unit
    }
}
