/*
 * Holds fixed `@Composable` lambdas as properties of one object, each created once when the object
 * is first used, so every caller passing a slot gets the same instance rather than building a new
 * lambda. Each lambda draws a single icon, a single text, a small icon-and-label row, or nothing.
 * Text comes from string resources through `stringResource`, except two hard-coded literals. Icons
 * come from Material icon sets or from the project's `AppIcons`, `GraphicIcons`, `HelpIcons` and
 * `ResourceIcons` helpers. No lambda takes parameters or shares state, so they can be used in any
 * order and from any screen.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevo.vpnclient.R
import common.AppIcons
import graphics.GraphicIcons
import resources.HelpIcons
import resources.ResourceIcons

/**
 * Singleton `@Composable` lambda instances used as slot content (icons, labels, placeholders).
 */
object ComposableSingletons {
    @Suppress("FunctionName")
    @get:JvmName("getConnectionDetailsLambda")
    val `lambda-1` = @Composable {
        // A null `contentDescription` marks the icon as decorative, so accessibility services skip
        // it.
        Icon(imageVector = AppIcons.actionIcon(), contentDescription = null)
    }
    /**
     * Renders nothing, giving a slot that must be supplied but should stay visually empty.
     */
    @Suppress("FunctionName")
    @get:JvmName("getHelpDialogEmptyLambda")
    val `lambda-2` = @Composable {
        // empty slot
    }
    @Suppress("FunctionName")
    @get:JvmName("getSaveButtonLambda")
    val `lambda-3` = @Composable {
        // Shows the same `save_label` text as `lambda-13`, but as a separate instance.
        Text(
            text = stringResource(R.string.save_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsAddButtonLambda")
    val `lambda-4` = @Composable {
        // Lays the icon and label out left to right, centred vertically on each other, with 11dp
        // of padding above and below the row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(vertical = 11.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.HelpOutline,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // Puts a 6dp gap between the 16dp icon and the label.
            Spacer(Modifier.width(6.dp))
            // `copy` keeps the `labelLarge` style but replaces only its font size with 13.5sp, and
            // the explicit `fontWeight` overrides the style's weight.
            Text(
                text = stringResource(R.string.how_it_works),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge.copy(fontSize = 13.5.sp)
            )
        }
    }
    @Suppress("FunctionName")
    @get:JvmName("getRetryButtonLambda")
    val `lambda-5` = @Composable {
        Text(
            text = stringResource(R.string.check_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getAboutTextLambda")
    val `lambda-6` = @Composable {
        // The 11dp padding applies on every side, so the icon's layout grows by 22dp in width and
        // in height beyond its intrinsic size.
        Icon(imageVector = ResourceIcons.aboutIcon(), contentDescription = null, modifier = Modifier.padding(11.dp))
    }
    @Suppress("FunctionName")
    @get:JvmName("getHomeIconLambda")
    val `lambda-7` = @Composable {
        Icon(imageVector = Icons.Outlined.Home, contentDescription = null)
    }
    @Suppress("FunctionName")
    @get:JvmName("getProtocolHintLambda")
    val `lambda-8` = @Composable {
        // Takes its colour from the theme's error colour, so it follows the active colour scheme.
        Text(
            text = stringResource(R.string.url_check_failed),
            color = MaterialTheme.colorScheme.error
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getFooterLambda")
    val `lambda-9` = @Composable {
        // Draws the same icon as `lambda-1`.
        Icon(imageVector = AppIcons.actionIcon(), contentDescription = null)
    }
    @Suppress("FunctionName")
    @get:JvmName("getLoadingTextLambda")
    val `lambda-10` = @Composable {
        Text(
            text = stringResource(R.string.tap_to_connect_hint)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getHelpOutlineIconLambda")
    val `lambda-11` = @Composable {
        // Fixes the icon at 17dp instead of its default size.
        Icon(imageVector = HelpIcons.helpIcon(), contentDescription = null, modifier = Modifier.size(17.dp))
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsDescriptionLambda")
    val `lambda-12` = @Composable {
        Text(
            text = stringResource(R.string.import_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getQrCodeTitleLambda")
    val `lambda-13` = @Composable {
        Text(
            text = stringResource(R.string.save_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsErrorLambda")
    val `lambda-14` = @Composable {
        // This text is a literal rather than a string resource, so it does not change with the
        // device locale.
        Text(
            text = "Нужен http(s)-адрес без пробелов"
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getCloseButtonLambda")
    val `lambda-15` = @Composable {
        Text(
            text = stringResource(R.string.cancel_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getHelpDialogLambda")
    val `lambda-16` = @Composable {
        // Padding comes before size, so the icon is drawn at 18dp inside 7dp of padding, giving a
        // 32dp box (7 + 18 + 7). It has a description, so accessibility services announce it, and
        // its tint follows the theme's `onSurfaceVariant` colour.
        Icon(
            imageVector = GraphicIcons.labeledIcon(),
            contentDescription = stringResource(R.string.cd_add),
            modifier = Modifier
                .padding(7.dp)
                .size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getResetButtonLambda")
    val `lambda-17` = @Composable {
        Text(
            text = stringResource(R.string.reset_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getPrivacyTextLambda")
    val `lambda-18` = @Composable {
        Icon(imageVector = GraphicIcons.smallIcon(), contentDescription = null, modifier = Modifier.size(16.dp))
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsTitleLambda")
    val `lambda-19` = @Composable {
        Text(
            text = stringResource(R.string.attention_label),
            fontWeight = FontWeight.SemiBold
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getConnectionStatusLambda")
    val `lambda-20` = @Composable {
        Text(
            text = stringResource(R.string.auth_sign_in)
        )
    }
    /**
     * Another empty slot that renders nothing.
     */
    @Suppress("FunctionName")
    @get:JvmName("getQrCodeEmptyLambda")
    val `lambda-21` = @Composable {
        // empty slot
    }
    @Suppress("FunctionName")
    @get:JvmName("getSettingsTitleLambda")
    val `lambda-22` = @Composable {
        Text(
            text = stringResource(R.string.settings_label)
        )
    }
    /**
     * Another empty slot that renders nothing.
     */
    @Suppress("FunctionName")
    @get:JvmName("getDnsServerListLambda")
    val `lambda-23` = @Composable {
        // empty slot
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsExampleLambda")
    val `lambda-24` = @Composable {
        // The example text is a literal and is not localized.
        Text(
            text = "напр. https://dns.adguard.com/dns-query"
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getQrCodeIconLambda")
    val `lambda-25` = @Composable {
        // The Box centres the 18dp icon within whatever space the slot gives it.
        Box(contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Outlined.QrCode2, contentDescription = null, modifier = Modifier.size(18.dp))
        }
    }
    @Suppress("FunctionName")
    @get:JvmName("getProtocolChoiceLambda")
    val `lambda-26` = @Composable {
        // The tint is white at 90% opacity, fixed rather than taken from the theme, so it is the
        // same in light and dark schemes.
        Icon(
            imageVector = ResourceIcons.overlayIcon(),
            contentDescription = stringResource(R.string.selected_marker),
            modifier = Modifier.size(16.dp),
            tint = Color.White.copy(alpha = 0.9f)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getPrivacyLinkLambda")
    val `lambda-27` = @Composable {
        Text(
            text = stringResource(R.string.share_label)
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getSettingsSubtitleLambda")
    val `lambda-28` = @Composable {
        // Shows the `profiles_label` text in semi-bold, matching the weight used in `lambda-19`.
        Text(
            text = stringResource(R.string.profiles_label),
            fontWeight = FontWeight.SemiBold
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getNetworkErrorLambda")
    val `lambda-29` = @Composable {
        // Uses the theme's error colour, like `lambda-8`.
        Text(
            text = stringResource(R.string.load_error),
            color = MaterialTheme.colorScheme.error
        )
    }
    @Suppress("FunctionName")
    @get:JvmName("getDnsRemoveButtonLambda")
    val `lambda-30` = @Composable {
        // Shows the `delete_label` string with the default text style.
        Text(
            text = stringResource(R.string.delete_label)
        )
    }
}
