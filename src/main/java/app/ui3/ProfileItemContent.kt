/*
 * Renders one lazy-list item as a profile row, remembering its click action across recompositions
 * so that a new NotifyAction is built only when the subscription, the callback, the label or the
 * index changes.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.billing.MobileAccount
import app.billing.Subscription

class ProfileItemContent(
    private val profile: MobileAccount,
    private val profileItem: Subscription,
    private val index: Int,
    private val isActive: Boolean,
    private val onAction: (Any?, Any?, Any?) -> Any?,
    private val label: String,
) : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
            // When the masked flags equal 16 and the composer allows skipping, the whole body is
            // skipped.
            if ((flags and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-1224400529)
                val invalid = composer.changedInstance(profileItem) or composer.changed(onAction) or
                    composer.changed(label) or composer.changed(index)
                var action = composer.rememberedValue()
                // Composer.Empty means nothing is remembered yet, as on first composition; profile
                // and isActive are not checked, since only the row uses them.
                if (invalid || action == Composer.Empty) {
                    action = NotifyAction(profileItem, onAction, label, index)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceableGroup()
                ContactUiHelpers.ProfileRow(
                    profile,
                    profileItem,
                    index,
                    isActive,
                    action as () -> Unit,
                    composer,
                    0,
                )
            }
        }

}
