package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrevo.vpnclient.R

/**
 * Text button label: a loading text, or a text formatted with [count].
 *
 * Signature: `@Composable RowScope.() -> Unit`
 */
internal class TextButtonLabel(private val count: Long,
        private val loading: Boolean,
) {
    @Composable operator fun invoke(p1: Any, p2: Any?, p3: Int) {
        Text(if (loading) {
                stringResource(R.string.resend_code)
            } else {
                // count is passed as the format argument, so the resource needs a numeric
                // placeholder that accepts a Long.
                stringResource(R.string.resend_code_in, count)
            })
    }
}
