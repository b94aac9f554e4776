/*
 * Holds the whole main-screen state as one immutable value. Profiles, subscriptions and engine
 * state are the source values. The rest covers ping and sync progress, collapsed sections,
 * settings groups, sign-in, account, payment, plans and app info. Every field has a default, so an
 * empty state needs no arguments. The secondary constructor builds a state from the three sources
 * alone and ignores its integer argument. The static copy takes a replacement for every field
 * after the sources plus a bit mask, and returns a new state in which each set bit keeps the old
 * field. The second static function passes all its arguments straight to that copy, so both names
 * give the same result.
 */
package app.ui3

import app.billing.*
import app.data.schema.SubscriptionEntity
import app.subscription.*
import app.vpn.*

data class MainUiState(
    val profiles: List<VpnProfile> = emptyList(),
    val subscriptions: List<SubscriptionEntity> = emptyList(),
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
    val appearanceSettings: AppearanceSettings = AppearanceSettings(ThemeMode.SYSTEM, ServerSortMode.DEFAULT),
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
) {
    /** The reducers' (ListStateContinuation) form: the three source values, every other field at its default. */
    constructor(profiles: List<VpnProfile>, subscriptions: List<SubscriptionEntity>, engineState: EngineState, @Suppress("UNUSED_PARAMETER") mask: Int) :
        this(profiles = profiles, subscriptions = subscriptions, engineState = engineState)

    // Both functions are JvmStatic, so Java callers reach them on the class itself. When a field's
    // bit is clear, the caller must pass a non-null value for it if the field is non-null. The
    // settings groups, authSession and managedSubscriptionId are forced with !!, and the maps and
    // sets are cast to non-null types, so a null there throws. The map and set casts are
    // unchecked, so wrong element types pass here and only fail where entries are read. Nullable
    // fields such as mobileMe, activePayment or plans can be cleared to null by leaving their bit
    // unset.
    companion object {
        /**
         * The Java reducers' copy: the values are fields 3..29 in declaration order, and a set bit b of
         * [mask] keeps field b of [s] (bits 0..2, the sources, are always kept).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: MainUiState, selectedProfileId: String?, profilePingMs: Map<*, *>?, pingingSubscriptionIds: Set<*>?,
            pingingProfileIds: Set<*>?, syncingSubscriptionIds: Set<*>?, pingingServers: Boolean,
            collapsedHomeSectionIds: Set<*>?, unsupportedTransportByProfileId: Map<*, *>?, bestServerSearching: Boolean,
            bestServerCandidateCount: Int, routingSettings: RoutingSettings?, muxSettings: MuxSettings?,
            tunnelSettings: TunnelSettings?, appSplitTunnelingSettings: AppSplitTunnelingSettings?,
            autoSyncSettings: AutoSyncSettings?, appearanceSettings: AppearanceSettings?, authSession: AuthSession?,
            pendingAuthEmail: String?, authCodeRequestedAtMs: Long, mobileMe: MobileAccount?, managedSubscriptionId: String?,
            activePayment: MobilePaymentDraft?, authLoading: Boolean, paymentLoading: Boolean, plans: MobilePlans?,
            plansLoading: Boolean, appInfo: MobileAppInfo?, mask: Int,
        ): MainUiState {
            // Kotlin gives infix calls higher precedence than !=, so this reads as (mask and (1
            // shl bit)) != 0. For example, mask = 8 sets only bit 3, so keep(3) is true and
            // selectedProfileId stays as in s. mask = -1 keeps all 27 fields from 3 to 29 and
            // returns a state equal to s. mask = 0 replaces all of them with the arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // s.copy never names profiles, subscriptions or engineState, so those always come from
            // s whatever bits 0 to 2 hold. Each field then picks old or new on its own. For
            // example, mask = 7 sets only the source bits, so every field from selectedProfileId
            // to appInfo takes the passed argument. The bit number on each line must keep matching
            // the field's position in the primary constructor, or a caller's mask would keep or
            // replace the wrong field.
            return s.copy(
                selectedProfileId = if (keep(3)) s.selectedProfileId else selectedProfileId,
                profilePingMs = if (keep(4)) s.profilePingMs else profilePingMs as Map<String, Long>,
                pingingSubscriptionIds = if (keep(5)) s.pingingSubscriptionIds else pingingSubscriptionIds as Set<String>,
                pingingProfileIds = if (keep(6)) s.pingingProfileIds else pingingProfileIds as Set<String>,
                syncingSubscriptionIds = if (keep(7)) s.syncingSubscriptionIds else syncingSubscriptionIds as Set<String>,
                pingingServers = if (keep(8)) s.pingingServers else pingingServers,
                collapsedHomeSectionIds = if (keep(9)) s.collapsedHomeSectionIds else collapsedHomeSectionIds as Set<String>,
                unsupportedTransportByProfileId = if (keep(10)) s.unsupportedTransportByProfileId
                    else unsupportedTransportByProfileId as Map<String, String>,
                bestServerSearching = if (keep(11)) s.bestServerSearching else bestServerSearching,
                bestServerCandidateCount = if (keep(12)) s.bestServerCandidateCount else bestServerCandidateCount,
                routingSettings = if (keep(13)) s.routingSettings else routingSettings!!,
                muxSettings = if (keep(14)) s.muxSettings else muxSettings!!,
                tunnelSettings = if (keep(15)) s.tunnelSettings else tunnelSettings!!,
                appSplitTunnelingSettings = if (keep(16)) s.appSplitTunnelingSettings else appSplitTunnelingSettings!!,
                autoSyncSettings = if (keep(17)) s.autoSyncSettings else autoSyncSettings!!,
                appearanceSettings = if (keep(18)) s.appearanceSettings else appearanceSettings!!,
                authSession = if (keep(19)) s.authSession else authSession!!,
                pendingAuthEmail = if (keep(20)) s.pendingAuthEmail else pendingAuthEmail,
                authCodeRequestedAtMs = if (keep(21)) s.authCodeRequestedAtMs else authCodeRequestedAtMs,
                mobileMe = if (keep(22)) s.mobileMe else mobileMe,
                managedSubscriptionId = if (keep(23)) s.managedSubscriptionId else managedSubscriptionId!!,
                activePayment = if (keep(24)) s.activePayment else activePayment,
                authLoading = if (keep(25)) s.authLoading else authLoading,
                paymentLoading = if (keep(26)) s.paymentLoading else paymentLoading,
                plans = if (keep(27)) s.plans else plans,
                plansLoading = if (keep(28)) s.plansLoading else plansLoading,
                appInfo = if (keep(29)) s.appInfo else appInfo,
            )
        }

        /** The name the other reducers (AuthStateReducer, PingingServersReducer) call the same copy by. */
        @JvmStatic
        fun `copy$default`(
            s: MainUiState, selectedProfileId: String?, profilePingMs: Map<*, *>?, pingingSubscriptionIds: Set<*>?,
            pingingProfileIds: Set<*>?, syncingSubscriptionIds: Set<*>?, pingingServers: Boolean,
            collapsedHomeSectionIds: Set<*>?, unsupportedTransportByProfileId: Map<*, *>?, bestServerSearching: Boolean,
            bestServerCandidateCount: Int, routingSettings: RoutingSettings?, muxSettings: MuxSettings?,
            tunnelSettings: TunnelSettings?, appSplitTunnelingSettings: AppSplitTunnelingSettings?,
            autoSyncSettings: AutoSyncSettings?, appearanceSettings: AppearanceSettings?, authSession: AuthSession?,
            pendingAuthEmail: String?, authCodeRequestedAtMs: Long, mobileMe: MobileAccount?, managedSubscriptionId: String?,
            activePayment: MobilePaymentDraft?, authLoading: Boolean, paymentLoading: Boolean, plans: MobilePlans?,
            plansLoading: Boolean, appInfo: MobileAppInfo?, mask: Int,
        ): MainUiState = copy(
            s, selectedProfileId, profilePingMs, pingingSubscriptionIds, pingingProfileIds, syncingSubscriptionIds,
            pingingServers, collapsedHomeSectionIds, unsupportedTransportByProfileId, bestServerSearching,
            bestServerCandidateCount, routingSettings, muxSettings, tunnelSettings, appSplitTunnelingSettings,
            autoSyncSettings, appearanceSettings, authSession, pendingAuthEmail, authCodeRequestedAtMs, mobileMe,
            managedSubscriptionId, activePayment, authLoading, paymentLoading, plans, plansLoading, appInfo, mask,
        )
    }
}
