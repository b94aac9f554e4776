package connection

typealias ConnectOutcome = app.vpn.ConnectOutcome
