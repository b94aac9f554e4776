/*
 * Decides which rows a lazy list shows for the account screen, and in what order. A header comes
 * first. With no account, only a fixed placeholder follows. Otherwise the account summary is
 * shown, then, in non-compact mode, payment, tabs, tab content and actions, and finally a footer.
 * Most rows are delegated to composablesProvider or composablesProviderImpl.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.billing.MobileAccount
import app.billing.MobilePlan
import app.billing.Subscription
import app.ui3.plans.PlanListFixedItems

@Suppress("MaxLineLength")
internal class OrderListContent(
    private val plan: MobileAccount?,
    private val isCompact: Boolean,
    private val viewState: MainUiState,
    private val isGrouped: Boolean,
    private val items: List<MobilePlan>,
    private val selection: MobilePlan?,
    private val itemActions: CardColors,
    private val sortOrder: Subscription?,
    private val selectedTab: Int,
    private val onSelect: @Composable RowScope.() -> Unit,
    private val title: String,
    private val onClick: () -> Unit,
    private val footerSlot: (Any?) -> Any?,
    private val primaryState: MutableState<String>,
    private val secondaryState: MutableState<String?>,
    private val onPrimaryAction: () -> Unit,
    private val stateA: MutableState<String?>,
    private val stateB: MutableState<String?>,
    private val onAction: () -> Unit,
    private val onDismiss: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {
        // The header is added before the null check, so it appears whether or not an account
        // exists.
        lazyScope.item { composablesProvider.HeaderSection(itemActions) }
        plan
            ?.let { account ->
                lazyScope.item { composablesProviderImpl.PlanSummary(account, sortOrder, selectedTab, isCompact, onSelect, title) }
                if (!isCompact) {
                    account
                        .takeIf { it.pendingPayment != null || viewState.activePayment != null }
                        ?.let { lazyScope.item { composablesProvider.PendingPaymentSection(viewState, it, onClick, footerSlot) } }
                    lazyScope.item { composablesProvider.SectionTabs(primaryState) }
                    // Only the exact value "plan" shows the plan list; any other value of
                    // primaryState shows the other-tab section.
                    if (primaryState.value == "plan") {
                        if (isGrouped) {
                            // Grouped mode shows exactly three fixed loading rows and ignores
                            // items.
                            lazyScope.items(3, itemContent = PlanListFixedItems.loadingItems)
                        } else {
                            // Rows are keyed by id, so ids must be unique within items for the
                            // lazy list to accept them.
                            lazyScope.items(items, key = { it.id }) { item ->
                                composablesProvider.PlanRow(item, selection, secondaryState)
                            }
                        }
                        lazyScope.item { composablesProvider.PlanActions(onPrimaryAction, stateA) }
                        // The footer for the chosen plan is added only when a selection exists.
                        selection?.let { lazyScope.item { composablesProvider.SelectedPlanFooter(it, viewState, onPrimaryAction) } }
                    } else {
                        lazyScope.item { composablesProviderImpl.OtherTabSection(viewState, stateB, onAction) }
                    }
                }
                lazyScope.item { composablesProvider.FooterSection(viewState, onDismiss) }
            } ?: lazyScope.item(content = PlanListFixedItems.noPlanContent)
    }
}
