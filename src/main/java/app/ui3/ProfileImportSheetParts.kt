package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevo.vpnclient.R

// The parts ProfileImportSheetContent (the import sheet: header, pasted-text field, the
// paste / file / QR sources and the submit button) draws with.

/** The sheet's accent: the palette's primary colour. */
internal val ProfileColors.accent: Long get() = primaryColor

/** The drag handle's colour. */
internal val ProfileColors.handle: Long get() = borderColor

/** The small label over the title. */
internal val ProfileColors.textLabel: Long get() = mutedColor

internal val ProfileColors.textPrimary: Long get() = textColor

internal val ProfileColors.textSecondary: Long get() = secondaryTextColor

/** The close button's circle. */
internal val ProfileColors.closeBackground: Long get() = secondaryCardColor

/** The pasted-text field. */
internal val ProfileColors.fieldBackground: Long get() = secondaryCardColor

/** Where the submit button's gradient starts (it ends at the accent). */
internal val ProfileColors.gradientStart: Long get() = secondaryPrimaryColor

/** The submit button while the text is blank. */
internal val ProfileColors.disabled: Long get() = mutedColor

/** The header's icon (inside its tinted 44 box). */
internal val ProfileEditorComposables.headerIcon: (Composer, Int) -> Unit
    get() = importHeaderIcon

/** The close button's icon (inside its 34 circle). */
internal val ProfileEditorComposables.closeIcon: (Composer, Int) -> Unit
    get() = importCloseIcon

/**
 * Wraps the 22 dp add icon as a raw (Composer, Int) slot, so the header can take it without a
 * composable lambda of its own.
 */
private val importHeaderIcon: (Composer, Int) -> Unit = { composer, changed ->
    invokeComposable(composer, changed) { CenteredIcon(Icons.Outlined.Add, 22) }
}

/**
 * The close icon is 18 dp, smaller than the header's 22, to fit its 34 circle.
 */
private val importCloseIcon: (Composer, Int) -> Unit = { composer, changed ->
    invokeComposable(composer, changed) { CenteredIcon(Icons.Outlined.Close, 18) }
}

@Composable
private fun CenteredIcon(icon: ImageVector, size: Int) {
    // The Box centres the icon, so it sits in the middle of any box the caller sizes it into.
    Box(contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(size.dp))
    }
}

/**
 * The pasted-text field's decoration box: the placeholder while [text] is empty, under the inner
 * text field.
 */
class ImportFieldDecoration(val text: String, val palette: ProfileColors) : (Any?, Any?, Any?) -> Any? {
    /**
     * The inner text field arrives as Any? and is cast to a composable slot; any other type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable(composer as Composer, (changed as Number).toInt()) {
            Box {
                // The placeholder shows only for exactly empty text; a single space already hides
                // it.
                if (text.isEmpty()) {
                    Text(
                        stringResource(R.string.import_field_placeholder), color = palette.mutedColor.asColor(),
                        fontSize = 13.sp, lineHeight = 20.sp, fontFamily = FontFamily.Monospace,
                    )
                }
                // The inner field is drawn after the placeholder, so it lies on top and keeps the
                // input.
                ComposedSlot(innerTextField as (Composer, Int) -> Any?)
            }
        }
        // The function type needs a value back; this always returns Unit.
        return Unit
    }
}

/** The sheet's import sources. */
internal object ImportActions {
    /** One source tile: [icon] over [label]; a tap runs [onClick]. */
    fun actionTile(modifier: Modifier, icon: ImageVector, label: String, onClick: () -> Any?, composer: Composer, changed: Int) {
        // Passes on the caller's composer and changed flags, so the tile is composed in the
        // caller's group.
        invokeComposable(composer, changed) { ActionTile(modifier, icon, label, onClick) }
    }
}

@Composable
private fun ActionTile(modifier: Modifier, icon: ImageVector, label: String, onClick: () -> Any?) {
    // Colours come from contactPalette(), not from the sheet's palette.
    val palette = contactPalette()
    val shape = RoundedCornerShape(14.dp)
    // Clip and background come before clickable, so the ripple and tap area follow the rounded
    // shape; padding comes last, so it stays inside the tap area.
    Column(
        modifier.clip(shape).background(palette.secondaryCardColor.asColor(), shape)
            .border(1.dp, palette.borderColor.asColor(), shape).clickable { onClick() }.padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, contentDescription = null, tint = palette.accent.asColor(), modifier = Modifier.size(22.dp))
        // One line only, so a long label cannot make one tile taller than the others.
        Text(label, color = palette.textSecondary.asColor(), fontSize = 12.sp, fontWeight = FontWeight.Medium, maxLines = 1)
    }
}
