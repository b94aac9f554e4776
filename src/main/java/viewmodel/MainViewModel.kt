package viewmodel

/** MainActivity's name for the main screen's view model. */
typealias MainViewModel = app.ui3.MainViewModel
