package app.ui3

import app.billing.AppSplitTunnelingSettings
import app.billing.AppearanceSettings
import app.billing.AuthSession
import app.billing.AutoSyncSettings
import app.billing.MobileAccount
import app.billing.MobileAppInfo
import app.billing.MobilePaymentDraft
import app.billing.MuxSettings
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import app.billing.VpnProfile
import app.data.schema.SubscriptionEntity
import app.vpn.EngineState
import app.vpn.Starting
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The names MainViewModel and its callers use for classes that exist here under other names: the
// Flow.combine reducers are the Java suspend lambdas beside it (ListStateContinuation ...), the
// tasks are the ui3 jobs (RetryCoroutine is the payment watcher, LoadJob the account refresh ...).

typealias ProfileViewModel = MainViewModel

@Suppress("UNCHECKED_CAST")
internal fun SourcesCombiner(arity: Int, completion: Continuation<*>?) =
    ListStateContinuation(arity, completion) as suspend (List<VpnProfile>, List<SubscriptionEntity>, EngineState) -> MainUiState

/** Variant 1: selection, ping map, pinging subscriptions, routing; variant 0: managed id, collapsed sections, unsupported map, plans. */
@Suppress("UNCHECKED_CAST")
internal fun <A, B, C> SelectionCombiner(variant: Int, completion: Continuation<*>?) =
    SelectionReducer(variant, completion) as suspend (MainUiState, String?, A, B, C) -> MainUiState

/** which 0: pingingProfileIds, 1: syncingSubscriptionIds. */
@Suppress("UNCHECKED_CAST")
internal fun ListCombiner(arity: Int, completion: Continuation<*>?, which: Int) =
    IdSetReducer(arity, completion, which) as suspend (MainUiState, Set<String>) -> MainUiState

@Suppress("UNCHECKED_CAST")
internal fun PingingServersCombiner(arity: Int, completion: Continuation<*>?) =
    PingingServersReducer(arity, completion) as suspend (MainUiState, Boolean) -> MainUiState

@Suppress("UNCHECKED_CAST")
internal fun BestServerCombiner(arity: Int, completion: Continuation<*>?) =
    BooleanUpdateContinuation(arity, completion) as suspend (MainUiState, Boolean, Int) -> MainUiState

/** which 0 appInfo, 1 appearance, 2 auto-sync, 3 split tunnelling, 4 tunnel, 5 mux settings. */
@Suppress("UNCHECKED_CAST")
internal fun <T> RepositoryCombiner(arity: Int, completion: Continuation<*>?, which: Int) =
    CopyStateContinuation(arity, completion, which) as suspend (MainUiState, T) -> MainUiState

@Suppress("UNCHECKED_CAST")
internal fun AuthCombiner(arity: Int, completion: Continuation<*>?) =
    AuthStateReducer(arity, completion) as suspend (MainUiState, AuthSession, String?, Long) -> MainUiState

@Suppress("UNCHECKED_CAST")
internal fun UiStateCombiner(completion: Continuation<*>?) =
    StateCollector(completion) as suspend (MainUiState, MobileAccount?, MobilePaymentDraft?, Boolean, Boolean) -> MainUiState

/** The payment watcher. */
@Suppress("UNUSED_PARAMETER")
internal fun ConnectionWatchTask(
    viewModel: MainViewModel, force: Boolean, startTime: Long, jobRef: Ref.ObjectRef<Job?>, timeoutMs: Long,
    transactionId: String, completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = RetryCoroutine(viewModel, force, startTime, jobRef, timeoutMs, transactionId)

/** Reloads the account ([LoadJob]): showProgress stores the managed subscription, notify resumes a pending payment. */
@Suppress("UNUSED_PARAMETER")
internal fun RefreshTask(viewModel: MainViewModel, showProgress: Boolean, notify: Boolean, completion: Continuation<*>?):
    suspend CoroutineScope.() -> Unit = LoadJob(viewModel, showProgress, notify)


/** An app in the split-tunnelling list (the Java restart lambdas name it app.apps.AppEntry). */
typealias InstalledApp = app.apps.AppEntry

/** The parallel probe's callbacks (ParallelItemsJob, ThrottledRequestJob): a result per item, and the probe itself. */
typealias ResultCallback = (Any?, Long?) -> Unit
typealias ProfileFilterCoroutine = suspend (Any?) -> Long?
