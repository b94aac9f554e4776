package app.haptics

/** The vibrator helper (canVibrate, vibrator) under the name pulseOnActivate uses. */
typealias Haptics = app.animation.VibrationHelper
