package app.ui3.plans

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

/** The plan list's fixed items (OrderListContent): a placeholder row while the plans load, and the line shown with no account. */
object PlanListFixedItems {
    /**
     * The index is ignored, so every loading row is the same empty card; the 4dp padding sits
     * inside the 64dp height, leaving a 56dp tall card.
     */
    val loadingItems: @Composable LazyItemScope.(Int) -> Unit = {
        Card(Modifier.fillMaxWidth().height(64.dp).padding(vertical = 4.dp)) {}
    }

    /**
     * This reuses the email sign-in subtitle resource, so editing that string changes this line
     * too.
     */
    val noPlanContent: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.auth_email_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
