/*
 * Reconciles a saved section order with the current section keys. Saved ids no longer present are
 * dropped, the rest keep their saved order, and keys not yet saved are appended after passing
 * through E3.m_2.a0.
 */
package app.ui3

import androidx.compose.runtime.MutableState

internal class SectionOrderUpdater(
    private val sectionKeys: List<String>,
    private val orderIdsState: MutableState<List<String>>,
) {
    suspend operator fun invoke() {
        val orderIds = orderIdsState.value
        val existing = sectionKeys.toSet()
        // For example, saved [b, x, a] with keys [a, b, c] keeps [b, a].
        val retained = orderIds.filter { existing.contains(it) }
        val missing = E3.m_2.a0(sectionKeys.filterNot(orderIds::contains))
        orderIdsState.value = retained + missing
    }
}
