package app.ui3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's colours as packed longs, in ContactDesignPalette's field order. */
private fun palette(vararg argb: Long, dark: Boolean): ContactDesignPalette {
    val c = argb.map { Color(it).value.toLong() }
    return ContactDesignPalette(
        c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11], c[12], c[13], dark,
    )
}

/** Light colours: white cards on a pale grey-blue ground, blue accent. */
val LightContactPalette: ContactDesignPalette = palette(
    0xFFFFFFFF, 0xFFF2F5FA, 0xFF121826, 0xFF5B6475, 0xFF9AA3B2, 0xFFE2E7EF,
    0xFF2F6BFF, 0xFF1F4FD6, 0xFFE3ECFF, 0xFFFFFFFF, 0x402F6BFF,
    0xFF1DB954, 0xFFF5A524, 0xFFE5484D,
    dark = false,
)

/** Dark colours: slate cards on near-black, lighter blue accent. */
val DarkContactPalette: ContactDesignPalette = palette(
    0xFF1A1F2B, 0xFF232A38, 0xFFF2F4F8, 0xFFA3ACBD, 0xFF6C768A, 0xFF2E3646,
    0xFF4C82FF, 0xFF7AA2FF, 0xFF1E2C4D, 0xFF141925, 0x554C82FF,
    0xFF2BD46C, 0xFFFFB84D, 0xFFFF6369,
    dark = true,
)

/** The palette in force; screens may provide another one. */
val LocalContactPalette = staticCompositionLocalOf<ContactDesignPalette?> { null }

/** The provided palette, else the light or dark one by the system setting. */
@Composable
@ReadOnlyComposable
fun contactPalette(): ContactDesignPalette =
    LocalContactPalette.current ?: if (isSystemInDarkTheme()) DarkContactPalette else LightContactPalette

/** A packed palette colour as a Color. */
internal fun Long.asColor(): Color = Color(this.toULong())
