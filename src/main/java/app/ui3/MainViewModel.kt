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
import app.usecase.PlanRepositories
import app.vpn.Connected
import app.update.ConnectionState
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

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val appContainer: ServiceContainer = (application as VpnClientApplication).container
    private val appContext: Context = application.applicationContext

    private val selectedProfileIdFlow = MutableStateFlow<String?>(null)

    private val connectionController = ConnectionHolder(
        appContext,
        viewModelScope,
        appContainer.paymentRepository,
        appContainer.paymentApi,
        appContainer.paymentStatusChecker,
    )

    private val vpnServiceHelper = ProfilePreferences(appContext,2)
    private val connectivityHelper = ProfilePreferences(appContext,0)

    private val serverListFlow = MutableStateFlow<List<VpnProfile>>(emptyList())
    private val subscriptionParser = ShareLinkParser()
    private val importStateFlow = MutableStateFlow<Map<String, Long>>(emptyMap())
    private val tunnelListFlow = MutableStateFlow<List<VpnProfile>>(emptyList())
    private val routeListFlow = MutableStateFlow<List<VpnProfile>>(emptyList())

    private val isConnectingFlow = MutableStateFlow(false)
    private val isRefreshingFlow = MutableStateFlow(false)
    private val retryCountFlow = MutableStateFlow(0)
    private val uiStateFlow = MutableStateFlow(EngineState())
    private val errorMessageFlow = MutableStateFlow<String?>(null)
    private val elapsedTimeFlow = MutableStateFlow(0L)

    private var profileJob: Job? = null
    private val pendingConnectFlow = MutableStateFlow<MobileAccount?>(null)
    private val serverSelectionFlow = MutableStateFlow(ServerSelectionState(null, false))
    private val activeProfileFlow = MutableStateFlow<String?>(null)
    private val statusMessageFlow = MutableStateFlow("")
    private val currentProfileFlow = MutableStateFlow<VpnProfile?>(null)
    private var connectedProfileId: String? = null
    private var connectStartTime = 0L
    private val isLoadingFlow = MutableStateFlow(false)
    private val showDialogFlow = MutableStateFlow(false)

    @Volatile private var isBusy = false
    @Volatile private var isUpdating = false

    private val debouncer = SelectionDebouncer()
    private val repositories = PlanRepositories(
        profileRepository = appContainer.profileRepository,
        subscriptionRepository = appContainer.subscriptionRepository,
        mobileSubscriptionCacheRepository = appContainer.mobileSubscriptionCacheRepository,
    )
    private var lastSelectTime = 0L
    private val packageInfo: PackageInfoHolder

    val profileState: StateFlow<MainUiState>
    private val messageChannel = MutableSharedFlow<String>(extraBufferCapacity = 8)

    init {
        val activeProfiles = MergedFlow(appContainer.profileRepository.profiles, 5, this).flowOn(Dispatchers.Default)
        val serverStatusFlow = MutableStateFlow<List<VpnProfile>>(emptyList())

        val sources = combine(
            appContainer.profileRepository.profiles,
            appContainer.subscriptionRepository.subscriptions,
            (appContainer.vpnEngine as XrayVpnEngine).state.asStateFlow(),
            SourcesCombiner(4, null),
        )
        val withSelection = combine(
            sources,
            selectedProfileIdFlow,
            importStateFlow,
            serverStatusFlow,
            appContainer.settingsRepository.settings,
            SelectionCombiner(1, null),
        )
        val withRoutes = combine(withSelection, routeListFlow, ListCombiner(3, null, 1))
        val withTunnels = combine(withRoutes, tunnelListFlow, ListCombiner(3, null, 0))
        val withConnecting = combine(withTunnels, isConnectingFlow, ConnectingCombiner(3, null))
        val withProgress = combine(withConnecting, isRefreshingFlow, retryCountFlow, ProgressCombiner(4, null))
        val withTraffic = combine(withProgress, appContainer.trafficRepository.state, RepositoryCombiner(3, null, 5))
        val withAccount = combine(withTraffic, appContainer.accountRepository.state, RepositoryCombiner(3, null, 4))
        val withDevice = combine(withAccount, appContainer.deviceRepository.state, RepositoryCombiner(3, null, 3))
        val withUpdate = combine(withDevice, appContainer.updateRepository.state, RepositoryCombiner(3, null, 2))
        val withNotice = combine(withUpdate, appContainer.noticeRepository.state, RepositoryCombiner(3, null, 1))
        val withEngine = MergedFlow(
            arrayOf(withNotice, uiStateFlow, errorMessageFlow, elapsedTimeFlow),
            9,
            EngineCombiner(5, null),
        )
        val withServers = combine(
            withEngine,
            statusMessageFlow,
            serverListFlow,
            activeProfiles,
            serverSelectionFlow,
            SelectionCombiner(0, null),
        )
        val withActive = combine(withServers, activeProfileFlow, RepositoryCombiner(3, null, 0))
        // Upstream flows are only collected while the UI subscribes, and for 5 s after the last
        // subscriber leaves, so brief configuration changes do not restart them.
        profileState = combine(
            withActive,
            pendingConnectFlow,
            currentProfileFlow,
            isLoadingFlow,
            showDialogFlow,
            UiStateCombiner(null),
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), MainUiState())

        viewModelScope.launch(block = ProfileResultCollector(this, null))
        viewModelScope.launch(block = SubscriptionCollector(this, null))
        viewModelScope.launch(block = EngineStateCollector(this, null))
        viewModelScope.launch(block = PaymentStateCollector(this, null))
        viewModelScope.launch(block = ServerListCollector(this, null))
        viewModelScope.launch(block = SettingsCollector(this, null))
        viewModelScope.launch(block = StartupCheckTask(this, null))

        val applicationContext = appContext.applicationContext
        val packageManager = applicationContext.packageManager
        val packageName = applicationContext.packageName
        packageInfo = PackageInfoHolder(packageManager, packageName)
    }

    private fun handleProfileResult(profile: VpnProfile) {
        currentProfileFlow.value = profile
        // An invalid profile closes the dialog and triggers a refresh with progress instead of
        // connecting.
        if (profile.isInvalid) {
            showDialogFlow.value = false
            // tryEmit drops the message if the 8-slot buffer is full, since this function cannot
            // suspend.
            messageChannel.tryEmit(getFormattedString(profile.name, resId = R.string.msg_no_valid_profile))
            launchRefresh(true)
        } else {
            messageChannel.tryEmit(getFormattedString(resId = R.string.status_downloading_profile))
            val url = profile.url
            // A blank url cannot be connected, so the dialog is closed instead.
            if (!url.isBlank()) connectToProfile(url, false) else showDialogFlow.value = false
        }
    }

    private suspend fun handleSubscriptionResult(account: MobileAccount) {
        when (val outcome = repositories.sync(account)) {
            SyncUnchanged -> Unit
            is SubscriptionSynced -> {
                statusMessageFlow.value = outcome.message
                if (outcome.notify) {
                    val resId = if (outcome.updated) 2131689757 else 2131689754
                    messageChannel.emit(getFormattedString(outcome.count, resId = resId))
                }
            }
            is SyncFailed -> messageChannel.emit(getErrorMessage(outcome.error))
        }
    }

    private fun launchRefresh(
        showProgress: Boolean = true,
        notify: Boolean = true,
    ) {
        viewModelScope.launch(block = RefreshTask(this, showProgress, notify, null))
    }

    private fun pendingPaymentOf(state: PaymentState): MobilePendingPayment? {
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
     * The four settings are saved one after another, so observers of the settings may briefly see
     * a mix of old and new values.
     */
    suspend fun saveConnectionSettings(mode: RoutingMode, address: String, primaryEnabled: Boolean, secondaryEnabled: Boolean) {
        appContainer.settingsRepository.saveRoutingMode(mode)
        appContainer.settingsRepository.saveAddress(address)
        appContainer.settingsRepository.savePrimaryEnabled(primaryEnabled)
        appContainer.settingsRepository.saveSecondaryEnabled(secondaryEnabled)
    }

    fun selectProfile(profileId: String) {
        lastSelectTime = System.currentTimeMillis()
        selectedProfileIdFlow.value = profileId
        val profile = profileState.value.profiles.firstOrNull { it.id == profileId }
        // An id not yet present in the current UI state still starts, with an empty name.
        val starting = Starting(profileId, profile?.name ?: "")
        // The selection time is recorded on the debouncer before the engine state changes, so the
        // selection task and applyExternalState can compare later updates against it.
        val selectAt = debouncer.clock()
        debouncer.lastSelectAt = selectAt
        (appContainer.vpnEngine as XrayVpnEngine).updateState(starting)
        viewModelScope.launch(block = SelectionTask(this, starting, selectAt, null))
    }

    /**
     * Subscription errors show their own message; other errors show theirs, or a generic text when
     * it is null.
     */
    private fun getErrorMessage(error: Throwable): String {
        return if (error is SubscriptionException) error.errorMessage else error.message ?: appContext.getString(R.string.error_unknown)
    }

    private fun connectToProfile(url: String, force: Boolean){
        // An unforced call is a no-op while a live watcher already serves the same url; a forced
        // call always cancels and restarts it.
        if(!force){
            val current = profileJob
            if(current != null && current.isActive && connectedProfileId == url)
                return
        }
        profileJob?.cancel()
        // The start time is kept across forced reconnects to the same url and reset only for a new
        // url or when no start was recorded.
        if(connectedProfileId != url || connectStartTime == 0L){
            connectStartTime = SystemClock.elapsedRealtime()
        }
        connectedProfileId = url
        val startTime = connectStartTime
        val info = currentProfileFlow.value?.takeIf{ it.url == url }
        val plan = info?.updatedAt
        // The timeout comes from the profile's updatedAt only when the current profile matches
        // this url; a missing or unparseable value falls back to 900000 ms (15 min), and any
        // result is capped at 1200000 ms (20 min), so "00:30:00" becomes 1200000.
        val timerMs = ((if (plan != null) parseTimeout(plan) else null) ?: 900000L).coerceAtMost(1200000L)
        // The watcher receives a reference to its own job.
        val jobRef = Ref.ObjectRef<Job?>()
        val job = viewModelScope.launch(block = ConnectionWatchTask(this, force, startTime, jobRef, timerMs, url, null))
        jobRef.element = job
        profileJob = job
    }

    // Parses an "HH:MM:SS" duration into milliseconds; null when malformed or not positive.
    private fun parseTimeout(str:String): Long?{
        val groups = str.trim().split(':')
        if(groups.size != 3) return null
        val first = groups[0].toLongOrNull() ?: return null
        val second = groups[1].toLongOrNull() ?: return null
        val third = groups[2].toLongOrNull() ?: return null
        // Hours are limited to two digits and minutes and seconds to 0..59, so "00:60:00" is
        // rejected rather than rolled over.
        if (first !in 0..99 || second !in 0..59 || third !in 0..59) return null
        // Example: "01:02:03" gives ((1*60+2)*60+3)*1000 = 3723000 ms.
        val timeMs = ((first * 60 + second) * 60 + third) * 1000L
        // "00:00:00" parses but is treated as absent, so callers fall back to their default.
        return if (timeMs > 0) timeMs else null
    }

    private fun getFormattedString(vararg args: Any?, resId: Int): String{
        return appContext.getString(resId, *args)
    }

    fun applyExternalState(state: ConnectionState): Boolean {
        val current = (appContainer.vpnEngine as XrayVpnEngine).state.value
        // External states the debouncer rejects against the current engine state are dropped and
        // reported with false, leaving selection and engine untouched.
        if (!debouncer.shouldApply(current, state)) return false
        when (state) {
            is Connected -> selectedProfileIdFlow.value = state.profileId
            is Starting -> selectedProfileIdFlow.value = state.profileId
            // These states carry no profile id, so the selection is kept as it was.
            Disconnected, is ErrorState, Stopping -> Unit
        }
        (appContainer.vpnEngine as XrayVpnEngine).updateState(state)
        return true
    }

    fun reconnect() {
        val profile = currentProfileFlow.value
        val target = if (profile != null) {
            profile.url
        } else {
            // With no current profile, reconnect falls back to the pending account's subscription
            // url and does nothing if either is absent.
            val account = pendingConnectFlow.value ?: return
            val subscription = account.subscription ?: return
            subscription.url
        }
        connectToProfile(target, true)
    }

    fun refreshProfiles() {
        viewModelScope.launch(block = ProfilesRefreshTask(this, null))
    }

}
