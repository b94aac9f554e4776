// Stand-ins for androidx.compose.foundation.text.KeyboardOptions (c0_2) and KeyboardActions (b0_2) under their
// short names, as the default-argument constructors the app's code calls.
@file:Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")

package C

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

/** KeyboardOptions(imeAction = [imeAction]) with the other options at their defaults. */
fun c0_2(capitalization: Int, imeAction: Int, mask: Int): KeyboardOptions = KeyboardOptions(
    imeAction = when (imeAction) {
        // Here 0 and 5 give Default, not None and Previous.
        2 -> ImeAction.Go
        3 -> ImeAction.Search
        4 -> ImeAction.Send
        6 -> ImeAction.Next
        7 -> ImeAction.Done
        else -> ImeAction.Default
    },
)

/** KeyboardActions(onDone = [onDone]) with the other actions at null. */
fun b0_2(mask: Int, onDone: Function1<*, *>): KeyboardActions =
    KeyboardActions(onDone = { (onDone as Function1<KeyboardActionScope, Any?>).invoke(this) })
