package app.ui3

import app.billing.*
import app.subscription.*
import app.vpn.*

data class MainUiState(
    val profiles: List<V2RayProfile> = emptyList(),
    val subscriptions: List<V2raySubscription> = emptyList(),
    val engineState: EngineState = EngineState.Idle,
    val selectedProfileId: String? = null,
    val profilePingMs: Map<String, Long> = emptyMap(),
    val pingingSubscriptionIds: Set<String> = emptySet(),
    val pingingProfileIds: Set<String> = emptySet(),
    val syncingSubscriptionIds: Set<String> = emptySet(),
    val pingingServers: Boolean = false,
    val collapsedHomeSectionIds: Set<String> = emptySet(),
    val unsupportedTransportByProfileId: Map<String, String> = emptyMap(),
    val bestServerSearching: Boolean = false,
    val bestServerCandidateCount: Int = 0,
    val routingSettings: RoutingSettings = RoutingSettings(RoutingMode.SUBSCRIPTION, emptyList(), false, false),
    val muxSettings: MuxSettings = MuxSettings(8, 8, false),
    val tunnelSettings: TunnelSettings = TunnelSettings(false, true, false, true, false, false, 0, false, "", "", "", false, 512),
    val appSplitTunnelingSettings: AppSplitTunnelingSettings = AppSplitTunnelingSettings(),
    val autoSyncSettings: AutoSyncSettings = AutoSyncSettings(true, 4, 0L),
    val appearanceSettings: AppearanceSettings = AppearanceSettings(ThemeMode.SYSTEM, AppSettingsSource.DEFAULT),
    val authSession: AuthSession = AuthSession(),
    val pendingAuthEmail: String? = null,
    val authCodeRequestedAtMs: Long = 0L,
    val mobileMe: MobileAccount? = null,
    val managedSubscriptionId: String = "",
    val activePayment: MobilePaymentDraft? = null,
    val authLoading: Boolean = false,
    val paymentLoading: Boolean = false,
    val plans: MobilePlans? = null,
    val plansLoading: Boolean = false,
    val appInfo: MobileAppInfo? = null
)
