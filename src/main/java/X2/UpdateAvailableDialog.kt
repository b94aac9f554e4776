package X2

/** DispatchAction's name for the intro state (it clears showTrafficDialog when the reveal ends). */
typealias UpdateAvailableDialog = app.animation.LoadingFlow
