package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The split-tunnelling app list's composables, called as AppListComposables.X.
 * From Java a @Composable member here is X(params..., Composer, int).
 */
object AppListComposables {
    /** The bottom padding (dp) that keeps the snackbar above the bottom bar. */
    @JvmField
    val ItemHeight: Float = 80f

    /** A choice button, called as (changed, composer, onClick, modifier, text, selected). */
    @JvmStatic
    fun ActionButton(changed: Int, composer: Composer, onClick: () -> Any?, modifier: Modifier, text: String, selected: Boolean) {
        // Lets a plain, non-@Composable body call the shared button by handing over the caller's
        // composer and changed word.
        invokeComposable(composer, changed) { app.ui3.ActionButton(onClick, modifier, text, selected) }
    }

    /** A round check mark: filled in the accent colour when [checked], an empty ring otherwise. */
    @Composable
    @JvmStatic
    fun SelectionCheck(checked: Boolean) {
        val p = contactPalette()
        Box(
            Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(if (checked) p.primaryColor.asColor() else Color.Transparent)
                .border(2.dp, (if (checked) p.primaryColor else p.mutedColor).asColor(), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The check is drawn only when checked; unchecked leaves just the muted 2 dp ring on a
            // transparent fill.
            if (checked) Icon(Icons.Outlined.Check, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
        }
    }

    /** The back arrow. */
    @Composable
    @JvmStatic
    fun BackButton(onClick: () -> Any?) {
        // The wrapper drops onClick's return value, since IconButton takes a () -> Unit.
        IconButton(onClick = { onClick() }) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null, tint = contactPalette().textColor.asColor())
        }
    }

    /** A small upper-case group label. */
    @Composable
    @JvmStatic
    fun CategoryLabel(text: String) {
        // Kotlin's uppercase() ignores the device locale, so the label's casing is the same in
        // every language.
        Text(
            text.uppercase(),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 6.dp),
            color = contactPalette().secondaryTextColor.asColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.8.sp,
        )
    }

    /** A small accent dot, the mark beside an entry's name. */
    @Composable
    @JvmStatic
    fun EmptyState() {
        // A fixed 6 dp dot; despite the name it draws no empty-list message.
        Box(Modifier.size(6.dp).clip(CircleShape).background(contactPalette().primaryColor.asColor()))
    }

    /** [EmptyState] for a caller that passes (changed, composer). */
    @JvmStatic
    fun EmptyState(changed: Int, composer: Composer) {
        invokeComposable(composer, changed) { EmptyState() }
    }

    /** An icon, a title and an explanatory text on a secondary card. */
    @Composable
    @JvmStatic
    fun InfoCard(icon: ImageVector, title: String, text: String) {
        app.ui3.InfoCard(icon, title, text)
    }

    /** The search field over the list. */
    @Composable
    @JvmStatic
    fun SectionHeader(query: String, onQueryChange: (String) -> Any?, onClear: () -> Any?) {
        app.ui3.SectionHeader(query, onQueryChange, onClear)
    }

    /**
     * The app's icon, loaded by [loadIcon] for the package [packageName]; until it arrives (or
     * when there is none) the first letter of [label] on a soft square.
     */
    @Composable
    @JvmStatic
    fun showAppIcon(packageName: String, label: String, loadIcon: suspend (String) -> ImageBitmap?) {
        val p = contactPalette()
        // Starts at null, so the letter placeholder shows first; a new packageName restarts the
        // load.
        val icon by produceState<ImageBitmap?>(null, packageName) {
            // A loader failure is turned into null, which keeps the placeholder rather than ending
            // the composition.
            value = runCatching { loadIcon(packageName) }.getOrNull()
        }
        val shape = RoundedCornerShape(10.dp)
        val bitmap = icon
        if (bitmap != null) {
            Image(bitmap, contentDescription = null, modifier = Modifier.size(40.dp).clip(shape))
        } else {
            Box(Modifier.size(40.dp).clip(shape).background(p.primarySoftColor.asColor()), contentAlignment = Alignment.Center) {
                // An empty label gives an empty string here, leaving the square blank.
                Text(label.take(1).uppercase(), color = p.primaryColor.asColor(), fontWeight = FontWeight.Bold)
            }
        }
    }

    /**
     * An app row of the split-tunnelling list (the row AppRow draws): [entry]'s icon, label and
     * package through SplitTunnelAppRow ([marked] the mark beside the label, [showCheck] whether the
     * selection mark is drawn, [checked] its state), [loadIcon] the suspend (String) -> ImageBitmap?
     * icon loader; a tap calls [onClick].
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    @JvmStatic
    fun AppListItem(entry: app.apps.AppEntry, marked: Boolean, showCheck: Boolean, checked: Boolean, loadIcon: Function2<*, *, *>, onClick: () -> Any?) {
        // loadIcon must really be a suspend (String) -> ImageBitmap?; the unchecked cast does not
        // verify it, so a wrong shape only shows up when an icon is loaded.
        val row = SplitTunnelAppRow(app.apps.AppInfo(entry.packageName, entry.label, marked), loadIcon as suspend (String) -> ImageBitmap?, showCheck, checked)
        // The whole row width is the tap target; onClick's return value is dropped.
        androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().clickable { onClick() }) {
            row()
        }
    }

    /** The row's trailing selection mark. */
    @Composable
    @JvmStatic
    fun showFooter(checked: Boolean) {
        // The footer adds nothing beyond the selection check.
        SelectionCheck(checked)
    }
}
