// Stand-in for androidx.compose.material3.OutlinedTextFieldKt under its short name: a = OutlinedTextField (String value) as a compiled caller calls it (values, composer, three changed words, the defaults mask).
@file:Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package L

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.ui3.ComposedSlot
import app.ui3.invokeComposable

object B0_2 {
    /** [defaults] bit i set: parameter i (0 = value) takes OutlinedTextField's default. Slots are compiled composable lambdas. */
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, prefix: Any?,
        suffix: Any?, supportingText: Any?, isError: Boolean, visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int,
        minLines: Int, interactionSource: Any?, shape: Any?, colors: Any?,
        composer: Composer, changed: Int, changed1: Int, changed2: Int, defaults: Int,
    ) {
        // Only bits 3, 4, 13, 17, 18 and 19 are read; a nullable parameter ignores its bit and
        // takes the default only when it is null.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        fun slot(lambda: Any?): (@androidx.compose.runtime.Composable () -> Unit)? =
            (lambda as ((Composer, Int) -> Any?)?)?.let { { ComposedSlot(it) } }
        val single = given(17) && singleLine
        invokeComposable(composer, 0) {
            // A given interactionSource is dropped here, unlike OutlinedTextField, which uses it;
            // a shape or colors of another type falls back to the default.
            OutlinedTextField(
                value = value,
                onValueChange = { (onValueChange as (String) -> Any?)(it) },
                modifier = modifier ?: Modifier,
                enabled = if (given(3)) enabled else true,
                readOnly = given(4) && readOnly,
                textStyle = textStyle ?: LocalTextStyle.current,
                label = slot(label),
                placeholder = slot(placeholder),
                leadingIcon = slot(leadingIcon),
                trailingIcon = slot(trailingIcon),
                prefix = slot(prefix),
                suffix = slot(suffix),
                supportingText = slot(supportingText),
                isError = given(13) && isError,
                visualTransformation = visualTransformation ?: VisualTransformation.None,
                keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
                keyboardActions = keyboardActions ?: KeyboardActions.Default,
                singleLine = single,
                maxLines = if (given(18)) maxLines else if (single) 1 else Int.MAX_VALUE,
                minLines = if (given(19)) minLines else 1,
                shape = (shape as? androidx.compose.ui.graphics.Shape) ?: OutlinedTextFieldDefaults.shape,
                colors = (colors as? androidx.compose.material3.TextFieldColors) ?: OutlinedTextFieldDefaults.colors(),
            )
        }
    }
}
