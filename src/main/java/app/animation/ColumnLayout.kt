package app.animation

/** MainScreenContent's name for the intro overlay (ColumnLayout.showReveal). */
typealias ColumnLayout = RevealOverlay
