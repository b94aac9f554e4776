package app.ui

import androidx.compose.ui.graphics.Color
import app.ui3.ContactDesignPalette
import app.ui3.MainUiState
import app.vpn.EngineState

/** SaveDomainsCoroutine's name for [MainUiState.engineState] (the active profile is read from it). */
val MainUiState.importResult: EngineState get() = engineState

/** The palette's text colour as AlertSurface (UiComposables.kt) reads it. */
val ContactDesignPalette.textPrimaryValue: Color get() = Color(textColor.toULong())
