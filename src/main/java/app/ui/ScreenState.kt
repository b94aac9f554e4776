package app.ui

/** A navigation screen (ScreenContent's button navigates to one); UnsupportedState is the one known. */
interface ScreenState
