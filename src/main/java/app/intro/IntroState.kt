package app.intro

import app.animation.LoadingFlow
import app.animation.RevealOverlay

/** VpnContent's names for the intro state and the composition local that carries it. */
typealias IntroState = LoadingFlow

/**
 * A getter, so each read goes back to RevealOverlay.LocalLoadingFlow.
 */
val LocalIntroState get() = RevealOverlay.LocalLoadingFlow
