/*
 * Turns the app's light or dark ContactDesignPalette into a Material colour scheme and provides
 * both to the composition. AppTheme picks the palette from isDark and publishes it through
 * LocalContactPalette for the app's own widgets. It then wraps content in MaterialTheme with a
 * scheme built from that same palette, so the two sets of colours agree.
 */
package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.ui3.ContactDesignPalette
import app.ui3.DarkContactPalette
import app.ui3.LightContactPalette
import app.ui3.LocalContactPalette

/**
 * Every colour in the schemes below goes through this conversion: the palette's Long bits are
 * reinterpreted as ULong and passed to Color's ULong constructor.
 */
private fun Long.color(): Color = Color(this.toULong())

/** The Material colours of a ContactDesignPalette, so Material widgets and the app's own agree. */
private fun ContactDesignPalette.colorScheme(): ColorScheme =
    if (isDark) {
        // In the dark branch the background and the lowest container are the navigation colour,
        // and the containers step from card to secondary card.
        darkColorScheme(
            primary = primaryColor.color(),
            onPrimary = Color.White,
            primaryContainer = primarySoftColor.color(),
            onPrimaryContainer = textColor.color(),
            secondary = secondaryPrimaryColor.color(),
            onSecondary = Color.White,
            background = navColor.color(),
            onBackground = textColor.color(),
            surface = cardColor.color(),
            onSurface = textColor.color(),
            surfaceVariant = secondaryCardColor.color(),
            onSurfaceVariant = secondaryTextColor.color(),
            surfaceContainerLowest = navColor.color(),
            surfaceContainerLow = cardColor.color(),
            surfaceContainer = cardColor.color(),
            surfaceContainerHigh = secondaryCardColor.color(),
            surfaceContainerHighest = secondaryCardColor.color(),
            outline = mutedColor.color(),
            outlineVariant = borderColor.color(),
            error = badColor.color(),
        )
    } else {
        // Unlike the dark branch, the background is the secondary card colour and the lowest
        // container is the card colour. The containers step up from card to secondary card to the
        // border colour.
        lightColorScheme(
            primary = primaryColor.color(),
            onPrimary = Color.White,
            primaryContainer = primarySoftColor.color(),
            onPrimaryContainer = textColor.color(),
            secondary = secondaryPrimaryColor.color(),
            onSecondary = Color.White,
            background = secondaryCardColor.color(),
            onBackground = textColor.color(),
            surface = cardColor.color(),
            onSurface = textColor.color(),
            surfaceVariant = secondaryCardColor.color(),
            onSurfaceVariant = secondaryTextColor.color(),
            surfaceContainerLowest = cardColor.color(),
            surfaceContainerLow = cardColor.color(),
            surfaceContainer = secondaryCardColor.color(),
            surfaceContainerHigh = borderColor.color(),
            surfaceContainerHighest = borderColor.color(),
            outline = mutedColor.color(),
            outlineVariant = borderColor.color(),
            error = badColor.color(),
        )
    }

/**
 * The app's theme (MainContentLambda): the light or dark palette as the Material colour scheme,
 * and the same palette for the app's own widgets, so both follow the appearance setting.
 */
@Composable
fun AppTheme(isDark: Boolean, content: @Composable () -> Unit) {
    // Only the palette choice uses the isDark parameter. colorScheme() then branches on the
    // palette's own isDark, so the Material scheme follows whichever palette was picked.
    val palette = if (isDark) DarkContactPalette else LightContactPalette
    // The palette is provided outside MaterialTheme, so content sees both the palette and the
    // scheme.
    CompositionLocalProvider(LocalContactPalette provides palette) {
        // colorScheme() is not remembered, so a new scheme is built each time AppTheme recomposes.
        MaterialTheme(colorScheme = palette.colorScheme(), content = content)
    }
}
