package app

/**
 * AppVpnService's name for the service side of the status channel: ServiceMessageHandler kind 1
 * (what 1 registers the sender and answers it at once, 2 unregisters it, 3 answers once).
 */
typealias StatusRequestHandler = app.ui.ServiceMessageHandler
