package app.util

import app.ui3.SubscriptionSection

/** LazyItemContent's name for the home list's helpers: the key a section keeps its state under. */
internal object CollectAsStateHelper {
    /**
     * Delegating keeps these keys identical to the ones app.ui3.sectionKey gives.
     */
    fun sectionKey(section: SubscriptionSection): String = app.ui3.sectionKey(section)
}
