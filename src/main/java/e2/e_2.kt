package e2

/** The ping job's request session under the name ResultHandlerLambda kind 3 casts to. */
typealias e_2 = app.session.RequestSession
