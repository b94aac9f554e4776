/*
 * Composable list-item content for SubscriptionSection entries. The item argument only feeds
 * change tracking, while the section itself is read from items by index. A section with a
 * subscription gets a column holding a header and a details part, both given the section's profile
 * count and state. A section without a subscription emits only empty groups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode
import app.billing.AutoSyncSettings
import kotlin.jvm.internal.Lambda

internal class OrderItemsContent(
    val items: List<SubscriptionSection>,
    val state: AutoSyncSettings,
    val onSelect: Function1<Any?, Unit>,
    val onRemove: Function1<Any?, Unit>,
    val onEdit: Function1<Any?, Unit>,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(item: Any?, index: Any?, composer: Any?, mask: Any?): Any {
        val itemSpec = item
        val indexValue = (index as Number).toInt()
        val composer = composer as Composer
        var bits = (mask as Number).toInt()
        // When bits 6 are clear, the caller gave no change info for the item, so
        // composer.changed(item) supplies 4 when it changed and 2 when it did not. The same is
        // done for the index below, with 32 and 16 under mask 0x30.
        bits = if ((bits and 6) == 0) {
            (if (composer.changed(itemSpec)) 4 else 2) or bits
        } else {
            bits
        }
        // Skips when neither the item nor its index changed.
        if (((if ((bits and 0x30) == 0) bits or (if (composer.changed(indexValue)) 32 else 16) else bits) and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws IndexOutOfBoundsException.
            val section = items[indexValue]
            // Both replace groups are opened and then closed on every non-skipping path, including
            // when subscription is null.
            composer.startReplaceGroup(-1667641548)
            val subscription = section.subscription
            composer.startReplaceGroup(-330887817)
            if (subscription != null) {
                val spacing = w.l_2.g(14)
                val modifier = b0.n_2.a
                val columnPolicy = w.u_2.a(spacing, b0.b_2.p, composer, 6)
                val hash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materializedColumn = b0.a_2.d(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                P.d_2.S(composer, ComposeUiNode.SetMeasurePolicy, columnPolicy)
                P.d_2.S(composer, ComposeUiNode.SetResolvedCompositionLocals, locals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    q.a_2.j(hash, composer, hash, setKeyHash)
                }
                P.d_2.S(composer, ComposeUiNode.SetModifier, materializedColumn)
                val sectionProfiles = section.profiles
                val size = sectionProfiles.size
                val onSelect = onSelect
                val onRemove = this.onRemove
                // The header receives the profile count together with the three callbacks; the
                // details receive the same count and state but no callbacks.
                ContactUiHelpers.subscriptionHeader(subscription, size, state, onSelect, onRemove, onEdit, composer, 0)
                ContactUiHelpers.subscriptionDetails(subscription, sectionProfiles.size, state, composer, 0)
                composer.endNode()
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
        return Unit
    }
}
