/*
 * Renders one list row whose kind is picked by variant, all reading the shared state as a String.
 * Variants 0 and 2 and the fallback pass setter callbacks built over the same state, so edits in
 * the row write straight back to it.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dorrevo.vpnclient.R
import app.ui.SetStateAction

internal class ListItemComposable(
    private val state: MutableState<Any?>,
    private val variant: Int
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Any variant other than 0 to 2 renders the search bar; a non-String state value throws
        // ClassCastException.
        when (variant) {
            0 -> SectionHeader(
                state.value as String,
                remember<SetterLambda>(state) { SetterLambda(state, 0) },
                remember<SetStateAction>(state) { SetStateAction(state, 2) }
            )
            1 -> InfoCard(
                Icons.Outlined.Info,
                stringResource(R.string.modal_intro),
                stringResource(R.string.modal_details, state.value as String)
            )
            2 -> ActionChip(
                text = state.value as String,
                onClick = remember<SetterLambda>(state) { SetterLambda(state, 7) }
            )
            else -> SearchTopBar(
                text = state.value as String,
                onChange = remember<SetterLambda>(state) { SetterLambda(state, 11) }
            )
        }
    }
}
