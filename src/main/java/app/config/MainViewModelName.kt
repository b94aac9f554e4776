package app.config

/** The name the logout job (ReloadCoroutine) imports the main view model by. */
typealias MainViewModel = app.ui3.MainViewModel
