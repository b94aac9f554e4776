package app

/** AppVpnService's name for the app's service container. */
typealias AppContainer = app.ui.ServiceContainer
