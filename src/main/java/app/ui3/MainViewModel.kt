/*
 * Holds the main screen's state by folding many mutable flows and repository flows, stage by
 * stage, into one MainUiState that is shared while collected. Coroutines launched in init and by
 * the screen's action methods write back into those same flows, which is how results, progress and
 * errors reach the screen. One-off messages go through a small buffered shared flow rather than
 * the state. A connection attempt runs as a single watch job that the next attempt cancels. Engine
 * states reported from outside pass through the selection debouncer before they are applied.
 */
package app.ui3

import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.vpn.EngineState
import app.billing.MobileAccount
import app.billing.MobilePendingPayment
import app.billing.RoutingMode
import app.billing.VpnProfile
import app.connection.ConnectionHolder
import app.flow.MergedFlow
import app.payment.NoPayment
import app.payment.PaymentAwaiting
import app.payment.PaymentChecking
import app.payment.PaymentCreated
import app.payment.PaymentExpired
import app.payment.PaymentRejected
import app.payment.PaymentState
import app.payment.PaymentSucceeded
import app.subscription.SubscriptionException
import app.subscription2.ShareLinkParser
import app.subscription2.SubscriptionSynced
import app.subscription2.SyncFailed
import app.subscription2.SyncUnchanged
import app.ui.ServiceContainer
import app.usecase.PackageInfoHolder
import app.usecase.SubscriptionUseCases
import app.vpn.Connected
import app.vpn.Disconnected
import app.vpn.ErrorState
import app.vpn.Starting
import app.vpn.Stopping
import app.vpn.XrayVpnEngine
import app.vpn.service.ProfilePreferences
import app.vpn.service.SelectionDebouncer
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.billing.AuthSession
import app.subscription2.count
import app.subscription2.message
import app.subscription2.notify
import app.subscription2.updated
import app.billing.MobilePaymentDraft
import app.billing.MobileAppInfo
import app.ui.authSessionStore
import app.ui.mobileSubscriptionCacheRepository
import app.ui.paymentApi
import app.ui.paymentRepository
import app.ui.paymentStatusChecker
import app.ui.profileRepository
import app.ui.settingsRepository
import app.ui.subscriptionRepository
import app.ui.trafficRepository
import app.ui.accountRepository
import app.ui.deviceRepository
import app.ui.updateRepository
import app.ui.noticeRepository
import app.ui.vpnEngine
import app.ui.state
import app.ui.updateManager as containerUpdateManager
import app.update.UpdateManager
import kotlinx.coroutines.flow.SharedFlow
import android.content.Intent
import android.graphics.drawable.Drawable
import app.billing.ServerSortMode
import app.billing.MobileAppUpdate
import app.billing.SplitTunnelingMode
import app.billing.ThemeMode
import app.data.schema.ProfileQuery
import app.payment.TopUpAmount
import app.subscription.AppSplitTunnelingKeys
import app.subscription.IntSettingWriter
import app.subscription.PreferenceBooleanSetter
import app.ui.autoSyncPreferences
import app.ui.plansRepository
import app.ui.settingsStore
import app.ui.splitTunnelRepository
import app.ui.update
import app.ui.subscriptionManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the Application to be VpnClientApplication; any other type throws while
     * the view model is being constructed.
     */
    internal val appContainer: ServiceContainer = (application as VpnClientApplication).container
    internal val appContext: Context = application.applicationContext

    /**
     * Null until a profile is chosen; selectProfile, prepareConnection and applyExternalState (for
     * Connected and Starting) write it, and the selection stage of the combined state reads it.
     */
    @JvmField internal val selectedProfileIdFlow = MutableStateFlow<String?>(null)

    internal val connectionController = ConnectionHolder(
        appContext,
        viewModelScope,
        appContainer.paymentRepository,
        appContainer.paymentApi,
        appContainer.paymentStatusChecker,
    )

    /**
     * Two preference stores opened with different modes; setHomeExpandedSections keeps the
     * collapsed home sections in the first under the key collapsed_section_keys.
     */
    @JvmField internal val collapsedSectionPrefs = ProfilePreferences(appContext,0)
    @JvmField internal val quickConnectPrefs = ProfilePreferences(appContext,2)

    internal val collapsedSectionIdsFlow = MutableStateFlow<Set<String>>(emptySet())
    @JvmField internal val subscriptionParser = ShareLinkParser()
    @JvmField internal val profilePingMsFlow = MutableStateFlow<Map<String, Long>>(emptyMap())
    internal val pingingProfileIdsFlow = MutableStateFlow<Set<String>>(emptySet())
    /**
     * syncSubscription adds an id here before its task starts, so the row can show as syncing at
     * once.
     */
    internal val syncingSubscriptionIdsFlow = MutableStateFlow<Set<String>>(emptySet())

    internal val pingingServersFlow = MutableStateFlow(false)
    internal val bestServerSearchingFlow = MutableStateFlow(false)
    internal val bestServerCandidateCountFlow = MutableStateFlow(0)
    @JvmField internal val authSessionFlow = MutableStateFlow(AuthSession())
    @JvmField internal val pendingAuthEmailFlow = MutableStateFlow<String?>(null)
    /**
     * 0 means no code request is pending; resetAuthFlow puts it back to 0.
     */
    @JvmField internal val authCodeRequestedAtFlow = MutableStateFlow(0L)

    /**
     * The one connection watch job; connectToProfile cancels it before launching the next, so at
     * most one is meant to be live.
     */
    @JvmField internal var profileJob: Job? = null
    @JvmField internal val pendingConnectFlow = MutableStateFlow<MobileAccount?>(null)
    internal val plansFlow = MutableStateFlow(PlansUiData(null, false))
    internal val appInfoFlow = MutableStateFlow<MobileAppInfo?>(null)
    internal val managedSubscriptionIdFlow = MutableStateFlow("")
    @JvmField internal val currentProfileFlow = MutableStateFlow<MobilePaymentDraft?>(null)
    /**
     * connectToProfile stores the profile URL here, not an id; together with connectStartTime it
     * lets a retry of the same URL keep the first attempt's start time.
     */
    @JvmField internal var connectedProfileId: String? = null
    /**
     * 0 means no attempt has started, which makes connectToProfile take a fresh elapsedRealtime
     * reading even when the URL matches.
     */
    internal var connectStartTime = 0L
    internal val authLoadingFlow = MutableStateFlow(false)
    internal val showDialogFlow = MutableStateFlow(false)

    @JvmField @Volatile internal var isBusy = false
    @Volatile private var isUpdating = false

    internal val debouncer = SelectionDebouncer()
    internal val repositories = SubscriptionUseCases(
        profileRepository = appContainer.profileRepository,
        subscriptionRepository = appContainer.subscriptionRepository,
        mobileSubscriptionCacheRepository = appContainer.mobileSubscriptionCacheRepository,
    )
    internal var lastSelectTime = 0L
    internal val packageInfo: PackageInfoHolder

    val profileState: StateFlow<MainUiState>
    /**
     * The 8 extra slots let tryEmit from non-suspending code succeed while a collector lags;
     * replay is 0, so with no collector, or with the buffer full, a tryEmit message is lost, while
     * emit in suspending code waits for room instead.
     */
    internal val messageChannel = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /** The last import's result (ResultMessageTask) while its dialog is open (MainScreenContent). */
    val importResult = MutableStateFlow<ImportResult?>(null)

    init {
        // Built from the profile list and run on Dispatchers.Default; it joins the state in the
        // servers stage below.
        val activeProfiles = MergedFlow(appContainer.profileRepository.profiles, 5, this).flowOn(Dispatchers.Default)
        val serverStatusFlow = MutableStateFlow<Set<String>>(emptySet())

        // Typed combine overloads take at most five flows, so the state is built in stages, each
        // folding one to four new sources into the previous stage's result; a change in one source
        // re-runs only its stage and every stage after it.
        val sources = combine(
            appContainer.profileRepository.profiles,
            appContainer.subscriptionRepository.subscriptions,
            (appContainer.vpnEngine as XrayVpnEngine).state.asStateFlow(),
            SourcesCombiner(4, null),
        )
        val withSelection = combine(
            sources,
            selectedProfileIdFlow,
            profilePingMsFlow,
            serverStatusFlow,
            appContainer.settingsRepository.settings,
            SelectionCombiner(1, null),
        )
        val withRoutes = combine(withSelection, syncingSubscriptionIdsFlow, ListCombiner(3, null, 1))
        val withTunnels = combine(withRoutes, pingingProfileIdsFlow, ListCombiner(3, null, 0))
        val withConnecting = combine(withTunnels, pingingServersFlow, PingingServersCombiner(3, null))
        val withProgress = combine(withConnecting, bestServerSearchingFlow, bestServerCandidateCountFlow, BestServerCombiner(4, null))
        val withTraffic = combine(withProgress, appContainer.trafficRepository.state, RepositoryCombiner(3, null, 5))
        val withAccount = combine(withTraffic, appContainer.accountRepository.state, RepositoryCombiner(3, null, 4))
        val withDevice = combine(withAccount, appContainer.deviceRepository.state, RepositoryCombiner(3, null, 3))
        val withUpdate = combine(withDevice, appContainer.updateRepository.state, RepositoryCombiner(3, null, 2))
        val withNotice = combine(withUpdate, appContainer.noticeRepository.state, RepositoryCombiner(3, null, 1))
        // The auth session, the pending e-mail and the code request time join here, passed as an
        // array with the running state to MergedFlow.
        val withEngine = MergedFlow(
            arrayOf(withNotice, authSessionFlow, pendingAuthEmailFlow, authCodeRequestedAtFlow),
            9,
            AuthCombiner(5, null),
        )
        val withServers = combine(
            withEngine,
            managedSubscriptionIdFlow,
            collapsedSectionIdsFlow,
            activeProfiles,
            plansFlow,
            SelectionCombiner(0, null),
        )
        val withActive = combine(withServers, appInfoFlow, RepositoryCombiner(3, null, 0))
        // WhileSubscribed(5000L) keeps the whole chain running 5 seconds after the last collector
        // stops, so a screen that is briefly recreated does not restart it; until the first
        // emission the value is a default MainUiState().
        profileState = combine(
            withActive,
            pendingConnectFlow,
            currentProfileFlow,
            authLoadingFlow,
            showDialogFlow,
            UiStateCombiner(null),
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), MainUiState())

        // Long-lived tasks tied to viewModelScope; they are cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = ProfileResultCollector(this, null))
        viewModelScope.launch(block = AuthSessionCollector(this, null))
        viewModelScope.launch(block = EngineStateCollector(this, null))
        viewModelScope.launch(block = PaymentStateCollector(this, null))
        viewModelScope.launch(block = CollapsedSectionsLoadTask(this, null))
        viewModelScope.launch(block = AutoSyncSettingsCollector(this, null))
        viewModelScope.launch(block = StartupCheckTask(this, null))

        // packageInfo keeps the package manager and this app's package name; loadInstalledApps
        // uses both to list other apps, and loadAppIcon uses the manager.
        val applicationContext = appContext.applicationContext
        val packageManager = applicationContext.packageManager
        val packageName = applicationContext.packageName
        packageInfo = PackageInfoHolder(packageManager, packageName)
    }

    /**
     * Stores the draft first, so that connectToProfile can take its expiresIn as the timeout when
     * the URLs match.
     */
    internal fun handleProfileResult(profile: MobilePaymentDraft) {
        currentProfileFlow.value = profile
        // An invalid draft closes the dialog, reports its name and reloads with progress and
        // notification on.
        if (profile.isInvalid) {
            showDialogFlow.value = false
            messageChannel.tryEmit(getFormattedString(R.string.msg_no_valid_profile, profile.name))
            launchRefresh(true)
        } else {
            messageChannel.tryEmit(getFormattedString(R.string.status_downloading_profile))
            val url = profile.url
            // Not forced, so a live watch for the same URL is kept; a blank URL only closes the
            // dialog.
            if (!url.isBlank()) connectToProfile(url, false) else showDialogFlow.value = false
        }
    }

    /**
     * Unchanged stays silent; synced records outcome.message as the managed subscription id and,
     * only when notify is set, reports the count as updated or added; a failure reports the error
     * text. emit suspends for buffer room instead of dropping the message.
     */
    internal suspend fun handleSubscriptionResult(account: MobileAccount) {
        when (val outcome = repositories.sync(account)) {
            SyncUnchanged -> Unit
            is SubscriptionSynced -> {
                managedSubscriptionIdFlow.value = outcome.message
                if (outcome.notify) {
                    val resId = if (outcome.updated) R.string.managed_servers_updated else R.string.managed_servers_added
                    messageChannel.emit(getFormattedString(resId, outcome.count))
                }
            }
            is SyncFailed -> messageChannel.emit(getErrorMessage(outcome.error))
        }
    }

    internal fun launchRefresh(
        showProgress: Boolean = true,
        notify: Boolean = true,
    ) {
        viewModelScope.launch(block = RefreshTask(this, showProgress, notify, null))
    }

    /**
     * Every PaymentState except NoPayment carries a payment; the when is used as an expression
     * with no else branch, so any new PaymentState type has to be added here before the code
     * compiles.
     */
    internal fun pendingPaymentOf(state: PaymentState): MobilePendingPayment? {
        return when (state) {
            is PaymentCreated -> state.payment
            is PaymentAwaiting -> state.payment
            is PaymentChecking -> state.payment
            is PaymentSucceeded -> state.payment
            is PaymentRejected -> state.payment
            is PaymentExpired -> state.payment
            NoPayment -> null
        }
    }

    /**
     * The four saves run one after another; if one throws, the later ones are not written.
     */
    suspend fun saveConnectionSettings(mode: RoutingMode, address: String, primaryEnabled: Boolean, secondaryEnabled: Boolean) {
        appContainer.settingsRepository.saveRoutingMode(mode)
        appContainer.settingsRepository.saveAddress(address)
        appContainer.settingsRepository.savePrimaryEnabled(primaryEnabled)
        appContainer.settingsRepository.saveSecondaryEnabled(secondaryEnabled)
    }

    /**
     * Shows Starting at once, before SelectionTask runs; the name falls back to "" when the
     * profile is not in the current UI state.
     */
    fun selectProfile(profileId: String) {
        lastSelectTime = System.currentTimeMillis()
        selectedProfileIdFlow.value = profileId
        val profile = profileState.value.profiles.firstOrNull { it.id == profileId }
        val starting = Starting(profileId, profile?.name ?: "")
        // One clock reading is both stored as the debouncer's last selection and handed to
        // SelectionTask, so the two see the same stamp.
        val selectAt = debouncer.clock()
        debouncer.lastSelectAt = selectAt
        (appContainer.vpnEngine as XrayVpnEngine).updateState(starting)
        viewModelScope.launch(block = SelectionTask(this, starting, selectAt, null))
    }

    /**
     * A SubscriptionException yields its message, or "" when that is null, never the generic text;
     * any other error falls back to error_unknown only when its message is null.
     */
    internal fun getErrorMessage(error: Throwable): String {
        return if (error is SubscriptionException) error.message.orEmpty() else error.message ?: appContext.getString(R.string.error_unknown)
    }

    internal fun connectToProfile(url: String, force: Boolean){
        // Without force, a live job already watching the same URL is left running and nothing else
        // changes.
        if(!force){
            val current = profileJob
            if(current != null && current.isActive && connectedProfileId == url)
                return
        }
        profileJob?.cancel()
        // A retry of the same URL keeps the earlier start time, so the timeout counts from the
        // first attempt; a new URL, or a start time of 0, takes a fresh reading.
        if(connectedProfileId != url || connectStartTime == 0L){
            connectStartTime = SystemClock.elapsedRealtime()
        }
        connectedProfileId = url
        val startTime = connectStartTime
        val info = currentProfileFlow.value?.takeIf{ it.url == url }
        val plan = info?.expiresIn
        // The timeout comes from expiresIn only when the current draft is for this URL and the
        // text parses; otherwise it is 900000 ms (15 min), and it is never above 1200000 ms (20
        // min). Example: "00:30:00" parses to 1800000 and is capped to 1200000.
        val timerMs = ((if (plan != null) parseTimeout(plan) else null) ?: 900000L).coerceAtMost(1200000L)
        // The watcher receives a reference to its own job.
        val jobRef = Ref.ObjectRef<Job?>()
        val job = viewModelScope.launch(block = ConnectionWatchTask(this, force, startTime, jobRef, timerMs, url, null))
        jobRef.element = job
        profileJob = job
    }

    // Parses an "HH:MM:SS" duration into milliseconds; null when malformed or not positive.
    internal fun parseTimeout(str:String): Long?{
        val groups = str.trim().split(':')
        // Exactly three parts are required, so "90:00" or "1:2:3:4" returns null.
        if(groups.size != 3) return null
        val first = groups[0].toLongOrNull() ?: return null
        val second = groups[1].toLongOrNull() ?: return null
        val third = groups[2].toLongOrNull() ?: return null
        // toLongOrNull accepts a sign, so "-1" parses; this range check is what rejects negatives,
        // minutes or seconds over 59, and hours over 99.
        if (first !in 0..99 || second !in 0..59 || third !in 0..59) return null
        // Example: "1:05:30" gives (1*60+5)*60+30 = 3930 seconds, so 3930000 ms; "00:00:00" gives
        // 0 and therefore null.
        val timeMs = ((first * 60 + second) * 60 + third) * 1000L
        return if (timeMs > 0) timeMs else null
    }

    /**
     * The arguments are spread into getString, which formats the string resource with them in
     * order.
     */
    internal fun getFormattedString(args: Array<out Any?>, resId: Int): String{
        return appContext.getString(resId, *args)
    }

    fun applyExternalState(state: EngineState): Boolean {
        val current = (appContainer.vpnEngine as XrayVpnEngine).state.value
        // The debouncer sees both the current and the incoming state; when it refuses, nothing
        // changes and false is returned.
        if (!debouncer.shouldApply(current, state)) return false
        // Connected and Starting also move the selection to their profile; Disconnected,
        // ErrorState and Stopping leave the selection as it is.
        when (state) {
            is Connected -> selectedProfileIdFlow.value = state.profileId
            is Starting -> selectedProfileIdFlow.value = state.profileId
            Disconnected, is ErrorState, Stopping -> Unit
        }
        (appContainer.vpnEngine as XrayVpnEngine).updateState(state)
        return true
    }

    /**
     * Forces a new attempt, so the same-URL check in connectToProfile is bypassed.
     */
    fun reconnect() {
        val profile = currentProfileFlow.value
        // With a current draft its URL is the target; otherwise the pending account's payment
        // transactionId is used, and with no account or no payment, nothing happens.
        val target = if (profile != null) {
            profile.url
        } else {
            val account = pendingConnectFlow.value ?: return
            account.pendingPayment?.transactionId ?: return
        }
        connectToProfile(target, true)
    }

    fun refreshProfiles() {
        viewModelScope.launch(block = ProfilesRefreshTask(this, null))
    }

    /** The UI state under the name the screen collects it by. */
    val uiStateFlow: StateFlow<MainUiState> get() = profileState

    val container: ServiceContainer get() = appContainer

    /**
     * Taken from the container on each read, through the imported updateManager extension.
     */
    val updateManager: UpdateManager get() = appContainer.containerUpdateManager

    // The names the update check (UpdatePromptJob) uses for the container, the update manager and the context.
    internal val services: ServiceContainer get() = appContainer
    internal val updatePrompter: UpdateManager get() = updateManager
    internal val context: Context get() = appContext

    /** The one-off messages (snackbars) the screen shows; the jobs emit into it. */
    val errorReporter: MutableSharedFlow<String> get() = messageChannel
    internal val channel: MutableSharedFlow<String> get() = messageChannel

    /** The payment draft being watched. */
    internal val pendingPayment: MutableStateFlow<MobilePaymentDraft?> get() = currentProfileFlow
    internal val plansState: MutableStateFlow<PlansUiData> get() = plansFlow
    internal val appInfoState: MutableStateFlow<MobileAppInfo?> get() = appInfoFlow
    val selectedProfileId: MutableStateFlow<String?> get() = selectedProfileIdFlow
    /** The e-mail code request's loading flag, and the syncing subscriptions (ResultMessageCollector). */
    internal val deepLinkState: MutableStateFlow<Boolean> get() = authLoadingFlow
    internal val state: MutableStateFlow<Set<String>> get() = syncingSubscriptionIdsFlow

    /** When the user last asked the VPN to stop, was refused VPN consent, or started an import (written by the screen). */
    var stopRequestedAt = 0L
    var lastPermissionDeniedAt = 0L
    var isImporting = false

    /**
     * The vararg form callers use; it swaps the order and forwards to the array overload.
     */
    internal fun getFormattedString(resId: Int, vararg args: Any?): String = getFormattedString(args, resId)

    /** A state the service reported (status messages, the stored last state). */
    fun updateConnectionState(state: EngineState): Boolean = applyExternalState(state)

    /**
     * Same as saveConnectionSettings, under a second name.
     */
    suspend fun switchProfile(mode: RoutingMode, address: String, primaryEnabled: Boolean, secondaryEnabled: Boolean) =
        saveConnectionSettings(mode, address, primaryEnabled, secondaryEnabled)

    /** Reloads the account; [sync] also syncs its managed subscription (after a paid payment). */
    internal fun refreshData(sync: Boolean = false) = launchRefresh(showProgress = sync, notify = false)

    /** Reloads the account, syncing its managed subscription and resuming the watch of a pending payment. */
    internal fun refresh() = launchRefresh()

    /**
     * The status service cannot be reached: a start or stop still waiting for its reply is shown
     * as disconnected, since the reply will not come.
     */
    fun serviceDisconnected() {
        val engine = appContainer.vpnEngine as XrayVpnEngine
        val current = engine.state.value
        // Only the two states that wait for a service reply are reset; Connected, Disconnected and
        // ErrorState are left as they are.
        if (current is Starting || current == Stopping) engine.updateState(Disconnected)
    }

    /** The screen starts the service for [profileId] itself: the selection and the Starting state only. */
    fun prepareConnection(profileId: String) {
        // Unlike selectProfile, no SelectionTask is launched, and the debouncer's stamp is stored
        // without being passed on.
        lastSelectTime = System.currentTimeMillis()
        selectedProfileIdFlow.value = profileId
        val profile = profileState.value.profiles.firstOrNull { it.id == profileId }
        debouncer.lastSelectAt = debouncer.clock()
        (appContainer.vpnEngine as XrayVpnEngine).updateState(Starting(profileId, profile?.name ?: ""))
    }

    // ---- The main panel's actions (MainScreenContent hands them to the screen by reference). ----

    // The update dialog.
    fun startUpdateDownload(update: MobileAppUpdate) { updateManager.startDownload(update) }
    /**
     * These update actions pass straight through to the container's update manager.
     */
    fun installUpdate(update: MobileAppUpdate) = updateManager.installUpdate(update)
    fun openUpdateStore(update: MobileAppUpdate) = updateManager.openStore(update)
    fun cancelUpdateDownload() = updateManager.cancelDownload()
    fun grantInstallPermission() = updateManager.grantInstallPermission()
    fun dismissUpdate() = updateManager.dismiss()

    /** Expands or collapses a home section; the collapsed ones are kept in the home-section preferences. */
    fun setHomeExpandedSections(sectionKey: String, expanded: Boolean) {
        // Set arithmetic makes repeats harmless: expanding a key that is not collapsed, or
        // collapsing one that already is, yields the same set. Example: {a} with b collapsed gives
        // {a, b}.
        val collapsed = if (expanded) collapsedSectionIdsFlow.value - sectionKey else collapsedSectionIdsFlow.value + sectionKey
        collapsedSectionIdsFlow.value = collapsed
        // apply() writes the preference in the background and does not report failure; the flow is
        // already updated by then.
        collapsedSectionPrefs.prefs.edit().putStringSet("collapsed_section_keys", collapsed).apply()
    }

    // Subscriptions and profiles.
    /** Adds (or refreshes, when already added) the subscription at [url] and reports the count. */
    fun addSubscription(url: String) {
        // The whole add runs in addSubscriptionTask inside viewModelScope.
        viewModelScope.launch(block = addSubscriptionTask(this, url))
    }

    /** Refreshes one subscription; it shows as syncing until done. */
    fun syncSubscription(subscriptionId: String) {
        // update does an atomic read-modify-write, so syncs of two ids started together both stay
        // in the set.
        syncingSubscriptionIdsFlow.update { it + subscriptionId }
        viewModelScope.launch(block = ResultMessageCollector(this, subscriptionId))
    }

    fun deleteSubscription(subscriptionId: String) {
        // Runs in viewModelScope and reports nothing to the screen when done.
        viewModelScope.launch { appContainer.subscriptionManager().removeSubscription(subscriptionId) }
    }

    /** Deletes the profiles added by hand among [profileIds] and reports how many went. */
    fun deleteManualProfiles(profileIds: List<String>) {
        // The job gets the id list and this view model, which gives it the repositories and the
        // message channel.
        viewModelScope.launch { deleteManualProfilesJob(profileIds, this@MainViewModel) }
    }

    /** Pings the stored servers among [profileIds], 12 at a time; each row shows its delay as it arrives. */
    fun pingServers(profileIds: List<String>) {
        // Runs in viewModelScope; the job receives the full id list and this view model.
        viewModelScope.launch(block = FilterSelectedJob(profileIds, this))
    }

    // Tunnel, mux and DNS settings.
    fun setAutoServerEnabled(enabled: Boolean) = writeSettings { appContainer.settingsStore().update(PreferenceBooleanSetter(5, enabled)) }
    fun setMuxEnabled(enabled: Boolean) = writeSettings { saveMuxEnabled(this@MainViewModel, enabled) }
    fun setMuxTcpConcurrency(value: Int) = writeSettings { saveMuxTcpConcurrency(this@MainViewModel, value) }
    fun setMuxXudpConcurrency(value: Int) = writeSettings { SaveMuxXudpConcurrencyTask(this@MainViewModel, value)() }
    fun setIpv6Enabled(enabled: Boolean) = writeSettings { saveIpv6Enabled(this@MainViewModel, enabled) }
    fun setMtuAuto(enabled: Boolean) = writeSettings { saveMtuAuto(this@MainViewModel, enabled) }
    fun setFakeDnsEnabled(enabled: Boolean) = writeSettings { SaveFakeDnsTask(this@MainViewModel, enabled).run() }
    /**
     * Launched directly rather than through writeSettings; the effect is the same fire-and-forget
     * write.
     */
    fun setAdsBlockEnabled(enabled: Boolean) { viewModelScope.launch(block = SaveAdsBlockJob(this, enabled)) }
    fun setKillSwitchEnabled(enabled: Boolean) = writeSettings { saveKillSwitchEnabled(this@MainViewModel, enabled) }
    fun setAllowLan(enabled: Boolean) = writeSettings { appContainer.settingsStore().update(PreferenceBooleanSetter(10, enabled)) }
    fun setTlsFragmentEnabled(enabled: Boolean) = writeSettings { appContainer.settingsStore().update(PreferenceBooleanSetter(6, enabled)) }
    /**
     * The fingerprint text is handed on as given, with no trimming or check here.
     */
    fun setUtlsFingerprint(fingerprint: String) = writeSettings { appContainer.settingsStore().update(ProfileQuery(fingerprint, 9)) }
    /** A blank or invalid server is stored as "" (the built-in DNS). */
    fun setCustomDns(server: String) = writeSettings { saveCustomDns(this@MainViewModel, server) }
    /** A blank or invalid URL is stored as "" (the built-in ping URL). */
    fun setPingTestUrl(url: String) = writeSettings { SavePingTestUrlTask(this@MainViewModel, url)() }

    // Split tunnelling.
    fun setAppSplitTunnelingMode(mode: SplitTunnelingMode) =
        writeSettings { appContainer.splitTunnelRepository.update(app.config.LambdaDispatcher(8, mode) as (androidx.datastore.preferences.core.MutablePreferences) -> Unit) }
    /**
     * Toggling means the same call adds or removes the package, depending on whether it is already
     * listed.
     */
    fun toggleAppSplitTunnelingPackage(packageName: String) =
        writeSettings { appContainer.splitTunnelRepository.update(ProfileQuery(packageName, 7)) }

    /** The launchable apps other than this one, by label. */
    suspend fun loadInstalledApps(): List<InstalledApp> = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO. distinctBy keeps one entry for an app with several launcher
        // activities, and lowercase makes the label sort ignore case.
        val pm = packageInfo.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        pm.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.applicationInfo }
            .filter { it.packageName != packageInfo.packageName }
            .distinctBy { it.packageName }
            .map { InstalledApp(it.packageName, pm.getApplicationLabel(it).toString()) }
            .sortedBy { it.label.lowercase() }
    }

    /** The app's icon, or null when it cannot be read. */
    suspend fun loadAppIcon(packageName: String): Drawable? = withContext(Dispatchers.IO) {
        // getApplicationIcon throws for an unknown package; runCatching turns that, and any other
        // exception, into null.
        runCatching { packageInfo.packageManager.getApplicationIcon(packageName) }.getOrNull()
    }

    // Auto-sync and appearance.
    fun setAutoSyncEnabled(enabled: Boolean) = writeSettings { saveAutoSyncEnabled(this@MainViewModel, enabled) }
    /**
     * The hour count is written as given, with no range check here.
     */
    fun setAutoSyncIntervalHours(hours: Int) = writeSettings { appContainer.autoSyncPreferences().update(IntSettingWriter(hours, 0)) }
    fun setThemeMode(mode: ThemeMode) { viewModelScope.launch(block = SaveThemeModeTask(this, mode)) }
    fun setServerSortMode(mode: ServerSortMode) { viewModelScope.launch(block = SaveServerSortModeTask(this, mode)) }

    // Account.
    fun requestEmailCode(email: String) { viewModelScope.launch { requestEmailCodeJob(this@MainViewModel, email.trim()) } }

    /** Back to the e-mail step: the pending e-mail and the code time are forgotten. */
    fun resetAuthFlow() {
        // The auth session itself is not touched; only the two step flows are cleared, and the
        // auth stage of the state re-runs.
        pendingAuthEmailFlow.value = null
        authCodeRequestedAtFlow.value = 0L
    }

    fun verifyEmailCode(email: String, code: String) {
        // Both the e-mail and the code are trimmed before the job sees them.
        viewModelScope.launch { VerifyEmailCodeJob(this@MainViewModel, email.trim(), code.trim())() }
    }

    fun logoutMobile() { viewModelScope.launch(block = LogoutJob(this)) }

    /** Buys [planId] (with an optional promo code); the payment page opens and the payment is watched. */
    fun createPlanPayment(planId: String, promoCode: String) {
        // The plan id and the promo code are passed as given; the job opens the payment page and
        // watches the payment.
        viewModelScope.launch { SearchRequestJob(this@MainViewModel, planId, promoCode)() }
    }

    /** Tops the balance up by [amountText] roubles; an empty or out-of-limits amount is refused with a message. */
    fun createTopupPayment(amountText: String) {
        viewModelScope.launch {
            // A failed plans load gives null limits instead of stopping, and the amount check then
            // runs with those null limits.
            val limits = runCatching { appContainer.plansRepository.loadPlans()?.topup }.getOrNull()
            // A rejected or unparsable amount emits its error text and returns without creating a
            // payment.
            val amount = runCatching { TopUpAmount.require(appContext, amountText, limits) }
                .getOrElse { messageChannel.emit(getErrorMessage(it)); return@launch }
            CreateTopUpJob(this@MainViewModel, amount)()
        }
    }

    /** Loads the plans (network, then the cached copy). */
    fun loadPlans() { viewModelScope.launch { ResultLoader(this@MainViewModel).run() } }

    /**
     * Starts the block in viewModelScope and returns at once; errors thrown by the block are not
     * caught here.
     */
    private fun writeSettings(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
}

