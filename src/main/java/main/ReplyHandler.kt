package main

/** The activity's side of the status channel: ServiceMessageHandler(activity), kind 0. */
typealias ReplyHandler = app.ui.ServiceMessageHandler
