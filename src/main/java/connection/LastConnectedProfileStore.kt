package connection

/** The service's store of the last connected profile: [app.vpn.service.ProfilePreferences] built from the service (file `vpn_last_session`). */
typealias LastConnectedProfileStore = app.vpn.service.ProfilePreferences
