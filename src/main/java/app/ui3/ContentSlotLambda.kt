/*
 * Renders one of several fixed UI fragments, picked by the slot index given at construction, and
 * wires the same click callback into whichever fragment is drawn. The invoke operator lets an
 * instance be called like a composable lambda, but its scope argument is never read. Indices 1, 3,
 * 4 and 5 hand off to separate composables. Indices 0, 2 and 6 and the fallback build their
 * layouts inline, taking their leading and action surface content from shared singleton objects.
 * All text comes from string resources, so it follows the device locale.
 */
package app.ui3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

/**
 * Holds no mutable state: slotIndex fixes the branch for the life of the instance, and every
 * branch receives onClick.
 */
class ContentSlotLambda(private val slotIndex: Int, private val onClick: () -> Unit) {

    // The scope is the item, card or animated-visibility receiver of the hosting slot.
    @Composable
    operator fun invoke(scope: Any) {
        // Any index outside 0 to 6, negatives included, falls to the else branch, so an
        // out-of-range index still draws a header instead of failing.
        when (slotIndex) {
            0 -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only this circular surface is clickable in the header; the title and
                    // subtitle beside it do not react to taps.
                    Surface(
                        modifier = Modifier.clickable(onClick = onClick),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surfaceDim,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)),
                        content = ContentSlotSingletons.leadingContent
                    )
                    // Title sits above subtitle with 2 dp between them, and the subtitle uses the
                    // muted onSurfaceVariant colour.
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(
                            stringResource(R.string.servers_header_title),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            stringResource(R.string.servers_header_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            1 -> {
                SettingsActionItem(onClick)
            }
            2 -> {
                // The card body places an icon-and-text row on top and a full-width action surface
                // 12 dp below it, all inset by 14 dp.
                Column(modifier = Modifier.padding(14.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(11.dp)) {
                        // A 34 dp tile with 10 dp corners and a 16 percent primary tint; centring
                        // the 18 dp icon leaves (34 - 18) / 2 = 8 dp on each side.
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.16f)),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null content description means accessibility services treat the
                            // icon as decorative, so the title next to it carries the meaning.
                            Icon(
                                androidx.datastore.preferences.protobuf.k0_2.J(),
                                null,
                                Modifier.size(18.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(
                                stringResource(R.string.split_tunnel_card_title),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleSmall
                            )
                            Text(
                                stringResource(R.string.split_tunnel_card_subtitle),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    // In this card only this full-width surface triggers onClick; the icon row
                    // above it does not respond to taps.
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                        shape = RoundedCornerShape(12.dp),
                        color = MaterialTheme.colorScheme.primary,
                        content = ContentSlotSingletons.actionContent
                    )
                }
            }
            3 -> {
                // The 12 dp top padding separates the banner from whatever the host places above
                // it.
                PlanBanner(onClick, Modifier.padding(top = 12.dp))
            }
            4 -> {
                PlanHeaderItem(onClick)
            }
            5 -> {
                PlanDetailsItem(onClick)
            }
            6 -> {
                // The whole row is the tap target, and clickable comes before padding, so the 16
                // dp inset area also responds to touches.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the text column all width left over after the trailing text,
                    // which pushes that text to the end edge.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        Text(stringResource(R.string.tunnel_settings_title), style = MaterialTheme.typography.titleMedium)
                        Text(
                            stringResource(R.string.tunnel_settings_subtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The trailing text uses headline size in the same muted colour as the
                    // subtitle.
                    Text(
                        "\u203a",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
            else -> {
                // The fallback mirrors the index 0 header but takes its leading content from
                // ItemSlotSingletons and shows a single title with no subtitle.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // As in branch 0, only the circular surface is clickable, drawn with a 1 dp
                    // primary border at 15 percent alpha.
                    Surface(
                        modifier = Modifier.clickable(onClick = onClick),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surfaceDim,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)),
                        content = ItemSlotSingletons.leadingContent
                    )
                    Text(
                        stringResource(R.string.tunnel_settings_title),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
        }
    }
}
