package app.flow

import app.billing.AuthSession
import app.billing.VpnProfile
import app.ui3.MainUiState
import app.ui3.MainViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// MainViewModel's MergedFlow: the two flow shapes it builds its state with (a four-flow combine and
// a map of the profile list), under the one name the compiled code gave them.

/** The four-flow combine (auth session, pending e-mail, code time) the view model builds with [EngineCombiner]. */
@Suppress("UNUSED_PARAMETER")
internal fun MergedFlow(
    flows: Array<Flow<*>>,
    arity: Int,
    transform: suspend (MainUiState, AuthSession, String?, Long) -> MainUiState,
): Flow<MainUiState> {
    @Suppress("UNCHECKED_CAST")
    return combine(flows[0] as Flow<MainUiState>, flows[1] as Flow<AuthSession>, flows[2] as Flow<String?>, flows[3] as Flow<Long>, transform)
}

/**
 * The profiles whose link the app cannot read, by id, with their outbound type (the
 * unsupportedTransportByProfileId slot of the state).
 */
@Suppress("UNUSED_PARAMETER")
internal fun MergedFlow(profiles: Flow<List<VpnProfile>>, kind: Int, owner: MainViewModel): Flow<Map<String, String>> =
    profiles.map { list ->
        list.filter { owner.subscriptionParser.parse(it.rawConfig) == null }.associate { it.id to it.type.name }
    }
