/*
 * Refreshes the plans state held by MainViewModel. It first republishes the current plans with the
 * flag set, then tries a network fetch that is written to the cache, then falls back to the cached
 * plans, and finally clears the flag.
 */
package app.ui3

import kotlinx.coroutines.CancellationException
import app.ui.mobileApi
import app.ui.plansRepository
import app.billing.MobilePlans
import app.subscription.writeCache

class ResultLoader(private val mainViewModel: MainViewModel) {

    /**
     * If both sources fail, the plans shown before the call are kept.
     */
    suspend fun run() {
        val originalPlans = mainViewModel.plansState
        val copiedPlans = originalPlans.value.plans
        val newState = PlansUiData(copiedPlans, true)
        originalPlans.value = newState

        var plans: MobilePlans? = null
        val appContainer = mainViewModel.appContainer
        // A failed cache write counts as a failed fetch and falls back to the stored plans.
        try {
            plans = appContainer.mobileApi.fetchPlans()
            val plansRepo = mainViewModel.appContainer.plansRepository
            val lazy = plansRepo
            lazy.writeCache(plans)
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation propagating, while other errors only move on
            // to the next source.
            if (e is CancellationException) {
                throw e
            }
            plans = null
        }

        // Reached only when the fetch or the cache write failed.
        if (plans == null) {
            try {
                val plansRepo = appContainer.plansRepository
                val lazy = plansRepo
                plans = lazy.loadPlans()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                plans = null
            }
        }

        val resultBool = plans == null
        // Re-reads the state set at the start, so a total failure keeps the earlier plans.
        val elvisResult = if (!resultBool) plans else originalPlans.value.plans
        val finalState = PlansUiData(elvisResult, false)
        originalPlans.value = finalState
    }
}
