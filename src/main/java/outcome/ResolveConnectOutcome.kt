package outcome

import app.vpn.EngineState

fun resolveConnectOutcome(state: EngineState, profileId: String) = app.vpn.resolveConnectOutcome(state, profileId)
