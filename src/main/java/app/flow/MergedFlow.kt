package app.flow

import app.billing.AuthSession
import app.billing.VpnProfile
import app.ui3.MainUiState
import app.ui3.MainViewModel
import app.ui3.UnsupportedProfilesFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// MainViewModel's MergedFlow: the two flow shapes it builds its state with (a four-flow combine and
// a map of the profile list).

/** The four-flow combine (auth session, pending e-mail, code time) the view model builds with [AuthCombiner]. */
@Suppress("UNUSED_PARAMETER")
internal fun MergedFlow(
    flows: Array<Flow<*>>,
    arity: Int,
    transform: suspend (MainUiState, AuthSession, String?, Long) -> MainUiState,
): Flow<MainUiState> {
    // The casts are unchecked. The flows must hold at least four, each emitting the type at its
    // index, whatever arity says. Otherwise the transform fails at runtime with a
    // ClassCastException.
    @Suppress("UNCHECKED_CAST")
    return combine(flows[0] as Flow<MainUiState>, flows[1] as Flow<AuthSession>, flows[2] as Flow<String?>, flows[3] as Flow<Long>, transform)
}

/**
 * The profiles whose link the app cannot read or whose transport it does not know
 * ([UnsupportedProfilesFilter]), by id, with their outbound type (the
 * unsupportedTransportByProfileId slot of the state).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun MergedFlow(profiles: Flow<List<VpnProfile>>, kind: Int, owner: MainViewModel): Flow<Map<String, String>> =
    profiles.map { list ->
        val unusable = coroutineScope {
            (UnsupportedProfilesFilter(list, owner, null) as suspend CoroutineScope.() -> List<VpnProfile>)(this)
        }
        // associate keeps the last entry per id, so a duplicated id shows only the later profile's
        // type.
        unusable.associate { it.id to it.type.name }
    }
