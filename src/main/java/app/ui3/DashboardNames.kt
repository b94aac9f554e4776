package app.ui3

import app.billing.ServerSortMode
import app.billing.AppSplitTunnelingSettings
import app.billing.AppearanceSettings
import app.billing.AutoSyncSettings
import app.data.schema.SubscriptionEntity

// DashboardContent's names for MainUiState fields. Where the state has the value under another
// name the name hands on to it; the traffic speeds are the engine's rates (TrafficRates); the values
// the state doesn't keep (MTU, log level, SOCKS/HTTP ports) read as empty.

val MainUiState.selectedServerId: String? get() = selectedProfileId
val MainUiState.pingResults: Map<String, Long> get() = profilePingMs
val MainUiState.isPinging: Boolean get() = pingingServers
val MainUiState.isRefreshing: Boolean get() = syncingSubscriptionIds.isNotEmpty()
val MainUiState.lastUpdated: Long get() = autoSyncSettings.lastRunAt
val MainUiState.serverGroups: List<SubscriptionEntity> get() = subscriptions
val MainUiState.sortMode: ServerSortMode get() = appearanceSettings.serverSortMode
val MainUiState.subscriptionSettings: AutoSyncSettings get() = autoSyncSettings
val MainUiState.splitTunnelSettings: AppSplitTunnelingSettings get() = appSplitTunnelingSettings
val MainUiState.appSettings: AppearanceSettings get() = appearanceSettings
val MainUiState.dnsServers: String get() = tunnelSettings.customDns
val MainUiState.uploadSpeed: Long get() = TrafficRates.upload.longValue
val MainUiState.downloadSpeed: Long get() = TrafficRates.download.longValue
val MainUiState.mtu: String get() = ""
val MainUiState.logLevel: String get() = ""
val MainUiState.socksPort: String get() = ""
val MainUiState.httpPort: String get() = ""
