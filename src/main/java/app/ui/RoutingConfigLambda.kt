/*
 * This file turns UI commands into actions and builds the routing section of a JSON config. Kind 0
 * takes a MainCommand. Connect and toggle resolve a profile id and call the start function,
 * disconnect stops the VPN, import and routing changes launch view-model tasks, and each routing
 * change and the notice show a snackbar. Any other kind fills a JsonObjectBuilder with
 * domainStrategy, the remaining keys of an existing routing object, the rules and, when present,
 * the balancers. In kind 0 the fields carry the scope, start function, activity, UI state,
 * snackbar host and context, regardless of their names.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.config3.ConfigBuilder
import app.connection.ConnectedState
import app.connection.ConnectingState
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.rules.RulesLambda
import app.config.LambdaDispatcher
import kotlinx.serialization.json.JsonArrayBuilder
import app.viewmodel.ImportRawTask
import app.ui3.MainUiState
import app.viewmodel.SetCustomDomainsTask
import app.viewmodel.SetRoutingModeTask
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

// Several callbacks in one class; [kind] selects the one that runs.
class RoutingConfigLambda(
    val owner: Any?,
    val strategy: Any?,
    val extra: Any?,
    val balancers: Any?,
    val rules: Any?,
    val ipRules: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * p is a MainCommand for kind 0 and a JsonObjectBuilder for any other kind.
     */
    override fun invoke(p: Any?): Any? = when (this.kind) {
        0 -> {
            val command = p as MainCommand
            val scope = this.owner as CoroutineScope
            val startProfile = this.strategy as (Any?) -> Any?
            val mainActivity = this.extra as MainActivity
            val uiState = this.balancers as MutableState<MainUiState>
            val snackbarHost = this.rules as SnackbarHostState
            // Connect calls the start function whatever the current connection state is; only
            // Toggle below checks the state first.
            if (command is ConnectCommand) {
                // Fall back to the first profile when none is selected.
                var target = uiState.value.selectedProfileId
                if (target.isNullOrBlank()) {
                    target = uiState.value.profiles.firstOrNull()?.id
                }
                // A blank id taken from the first profile also counts as no profile.
                if (target != null && !target.isBlank()) {
                    startProfile(target)
                } else {
                    scope.launch(block = ShowConnectNoProfileMessage(snackbarHost, mainActivity, null))
                }
            } else {
                // ipRules holds the Context in this branch and is read only for commands other
                // than Connect.
                val context = this.ipRules as Context
                if (command == DisconnectCommand) {
                    stopVpn(mainActivity, context)
                } else if (command == ToggleCommand) {
                    val connectionState = uiState.value.connectionState
                    // Connected or connecting means stop. Any other state runs the same profile
                    // lookup as Connect, with its own snackbar when no id is found.
                    if (connectionState !is ConnectedState && connectionState !is ConnectingState) {
                        var target = uiState.value.selectedProfileId
                        if (target.isNullOrBlank()) {
                            target = uiState.value.profiles.firstOrNull()?.id
                        }
                        if (target != null && !target.isBlank()) {
                            startProfile(target)
                        } else {
                            scope.launch(block = ShowToggleNoProfileMessage(snackbarHost, mainActivity, null))
                        }
                    } else {
                        stopVpn(mainActivity, context)
                    }
                } else if (command is ImportRawCommand) {
                    val vm = mainActivity.viewModel
                    val raw = command.raw
                    // isImporting is set before the import task is launched, so the flag is
                    // already up while that coroutine is pending.
                    vm.isImporting = true
                    vm.viewModelScope.launch(block = ImportRawTask(null, vm, raw))
                } else if (command is CustomDomainsCommand) {
                    val vm = mainActivity.viewModel
                    // The mode and the domain list are set by two separate launches in the view
                    // model scope. The snackbar is launched in the UI scope without waiting for
                    // either.
                    vm.viewModelScope.launch(block = SetRoutingModeTask(vm, RoutingMode.CUSTOM_DOMAINS, null))
                    val domainsVm = mainActivity.viewModel
                    domainsVm.viewModelScope.launch(block = SetCustomDomainsTask(null, domainsVm, command.domains))
                    scope.launch(block = ShowCustomDomainsMessage(snackbarHost, mainActivity, null))
                } else if (command == GlobalRoutingCommand) {
                    val vm = mainActivity.viewModel
                    // Global routing clears the custom domains to an empty string and sets the
                    // GLOBAL mode, the reverse order of the custom-domains branch.
                    vm.viewModelScope.launch(block = SetCustomDomainsTask(null, vm, ""))
                    val modeVm = mainActivity.viewModel
                    modeVm.viewModelScope.launch(block = SetRoutingModeTask(modeVm, RoutingMode.GLOBAL, null))
                    scope.launch(block = ShowGlobalRoutingMessage(snackbarHost, mainActivity, null))
                } else {
                    // NoticeCommand is the last command handled. Any other command throws
                    // NoWhenBranchMatchedException.
                    if (command != NoticeCommand) {
                        throw NoWhenBranchMatchedException()
                    }
                    scope.launch(block = ShowNoticeMessage(snackbarHost, mainActivity, null))
                }
            }
            Unit
        }
        else -> {
            // In this branch owner is the ConfigBuilder, strategy the RoutingSettings, extra an
            // optional existing routing object, rules and ipRules the rule lists, and balancers
            // the balancer list.
            val builder = p as JsonObjectBuilder
            val configBuilder = this.owner as ConfigBuilder
            val routingSettings = this.strategy as RoutingSettings
            val original = this.extra as JsonObject?
            builder.put("domainStrategy", configBuilder.resolveDomainStrategy(routingSettings, original))
            if (original != null) {
                // Copy the remaining keys; these three are written here.
                for ((key, value) in original) {
                    // Only keys outside these three are copied. For example, an object with
                    // domainStrategy, rules and foo contributes only foo.
                    if (!setOf("domainStrategy", "rules", "balancers").contains(key)) {
                        builder.put(key, value)
                    }
                }
            }
            // RulesLambda fills the rules array from both the rules list and the ipRules list.
            builder.putJsonArray("rules", RulesLambda(this.rules as ArrayList<*>, this.ipRules as ArrayList<*>))
            val balancerList = this.balancers as ArrayList<*>
            // An empty balancer list leaves the key out entirely, even if the existing object had
            // balancers, because that key is never copied.
            if (!balancerList.isEmpty()) {
                builder.putJsonArray("balancers", LambdaDispatcher(16, balancerList) as JsonArrayBuilder.() -> Unit)
            }
            Unit
        }
    }
}
