// Stands in for project code under the name androidx.datastore.preferences.protobuf.TextPairContent: a title/text row with an action.
package androidx.datastore.preferences.protobuf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.asColor
import app.ui3.contactPalette

object TextPairContent {
    /** [title] over [text], padded by [padding] dp; a click calls [onClick]. */
    @Composable
    @JvmStatic
    fun Render(padding: Float, title: String, text: String, onClick: () -> kotlin.Any?) {
        val p = contactPalette()
        Column(
            Modifier.fillMaxWidth().clickable(onClick = { onClick() }).padding(padding.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(title, color = p.textColor.asColor(), fontSize = 16.sp)
            if (text.isNotEmpty()) Text(text, color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
        }
    }
}
