package app.ui3

import app.billing.AuthSession
import app.config3.login
import app.payment.NoPayment
import app.payment.PaymentAwaiting
import app.payment.PaymentChecking
import app.payment.PaymentCreated
import app.ui.authSessionStore
import app.ui.autoSyncPreferences
import app.ui.profileRepository
import app.ui.vpnEngine
import app.vpn.Connected
import app.vpn.Starting
import app.vpn.XrayVpnEngine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The collectors and tasks MainViewModel starts (init, selectProfile, refreshProfiles). Most hand
// on to the ui3 jobs: ProfileSyncFlow (session and profile-list reactions), LoadCollapsedSectionKeys,
// AutoSyncScheduler, UpdatePromptJob, refreshAccountIfSignedIn.

/** The profile list: a selection that disappeared moves to the first profile; pings and the stored id follow. */
@Suppress("UNUSED_PARAMETER")
internal fun ProfileResultCollector(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    vm.appContainer.profileRepository.profiles.collect(ProfileSyncFlow(vm, 1))
}

/** The auth session: published to the state; signing out clears the per-user state. */
@Suppress("UNUSED_PARAMETER")
internal fun AuthSessionCollector(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    vm.appContainer.authSessionStore().session.map { it ?: AuthSession() }.collect(ProfileSyncFlow(vm, 0))
}

/** The engine's own state changes (the service runs in this process): the selection follows the active profile. */
@Suppress("UNUSED_PARAMETER")
internal fun EngineStateCollector(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    (vm.appContainer.vpnEngine as XrayVpnEngine).state.collect { state ->
        when (state) {
            is Connected -> vm.selectedProfileIdFlow.value = state.profileId
            is Starting -> vm.selectedProfileIdFlow.value = state.profileId
            else -> Unit
        }
    }
}

/** The payment controller: while it waits for a payment, the account shows it as pending; a settled one is cleared. */
@Suppress("UNUSED_PARAMETER")
internal fun PaymentStateCollector(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    vm.connectionController.state.collect { state ->
        if (state != NoPayment) {
            // Every state other than NoPayment rewrites the pending payment. Created, awaiting and
            // checking give one, and every other state sets it to null. NoPayment leaves the
            // account as it was.
            val pending = if (state is PaymentCreated || state is PaymentAwaiting || state is PaymentChecking) {
                vm.pendingPaymentOf(state)
            } else {
                null
            }
            // update retries if the value changes concurrently. A null account stays null, so a
            // payment never creates an account here.
            vm.pendingConnectFlow.update { account -> account?.copy(pendingPayment = pending) }
        }
    }
}

/** The collapsed home sections, read once from the preferences. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun CollapsedSectionsLoadTask(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val load = LoadCollapsedSectionKeys(vm, null) as suspend CoroutineScope.() -> Set<String>
    vm.collapsedSectionIdsFlow.value = withContext(Dispatchers.IO) { load() }
}

/** The auto-sync setting: the periodic subscription sync is scheduled or cancelled to match. */
@Suppress("UNUSED_PARAMETER")
internal fun AutoSyncSettingsCollector(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    vm.appContainer.autoSyncPreferences().data.collect(AutoSyncScheduler(vm))
}

/** At start: the app-update check (the app info, and the update prompt when one is offered). */
@Suppress("UNUSED_PARAMETER")
internal fun StartupCheckTask(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    UpdatePromptJob(vm)()
}

/** On resume: the account is reloaded when signed in (a payment made in the browser shows up). */
@Suppress("UNUSED_PARAMETER")
internal fun ProfilesRefreshTask(vm: MainViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    refreshAccountIfSignedIn(vm)
}

/** A selection that is still the latest one is kept as the quick-connect profile. */
@Suppress("UNUSED_PARAMETER")
internal fun SelectionTask(vm: MainViewModel, starting: Starting, selectAt: Long, completion: Continuation<*>?):
    suspend CoroutineScope.() -> Unit = {
    if (vm.debouncer.lastSelectAt == selectAt) vm.quickConnectPrefs.saveProfileId(starting.profileId)
}

/** A sign-in that succeeded (VerifyEmailCodeJob), reported to analytics as LOGIN in its own scope. */
@Suppress("UNUSED_PARAMETER")
internal fun RecordServiceState(exporter: app.config3.AnalyticsRepository, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    exporter.login()
}
