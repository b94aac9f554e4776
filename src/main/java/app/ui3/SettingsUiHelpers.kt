package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NetworkCheck
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The settings-list composables the compiled slot lambdas (ComposableSlots) call with an explicit composer. */
object SettingsUiHelpers {
    /** A short muted notice line. */
    @JvmStatic
    fun NoticeText(text: String, composer: Composer, changed: Int) {
        // The composer and changed flags come from the calling slot lambda and pass straight to
        // invokeComposable with the content.
        invokeComposable(composer, changed) {
            val p = contactPalette()
            Text(text, Modifier.fillMaxWidth().padding(vertical = 4.dp), color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
        }
    }

    /** An icon beside a title and a subtitle, heading a settings list. */
    @JvmStatic
    fun IconHeader(icon: ImageVector, title: String, subtitle: String, composer: Composer, changed: Int) {
        invokeComposable(composer, changed) {
            val p = contactPalette()
            Row(
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A null contentDescription leaves the icon out for screen readers; the title and
                // subtitle carry the meaning.
                Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = p.primaryColor.asColor())
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(title, color = p.textColor.asColor(), fontSize = 16.sp)
                    Text(subtitle, color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
                }
            }
        }
    }
}

/** The network indicator of the probe row: a network-check icon in the accent colour. */
@Composable
internal fun NetworkIndicator() {
    // Decorative as well: no content description.
    Icon(Icons.Outlined.NetworkCheck, contentDescription = null, tint = contactPalette().primaryColor.asColor())
}

/** A composable block that a class implements (DispatchLambda): invoke() emits its content. */
internal interface SuspendBlock {
    @Composable
    fun invoke()
}

/** The palette's dimmed text colour (ItemListContent's trailing value): its muted colour. */
internal val ContactDesignPalette.dimTextColor: androidx.compose.ui.graphics.Color get() = mutedColor.asColor()
