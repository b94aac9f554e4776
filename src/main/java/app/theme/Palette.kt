package app.theme

import androidx.compose.ui.graphics.Color

/** Fixed colours of the home screen's chips. */
object Palette {
    /** The status chip's "on" dot (the palette's good colour). */
    val indicator = Color(0xFF1DB954)
}
