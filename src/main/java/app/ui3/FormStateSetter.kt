/*
 * Writes a title, URL and price into three Compose states in one call, so it can be passed
 * wherever a three-argument callback is expected.
 */
package app.ui3

import androidx.compose.runtime.MutableState

class FormStateSetter(
    private val titleState: MutableState<String>,
    private val urlState: MutableState<String>,
    private val priceState: MutableState<Int>,
) : (String, String, Int) -> Unit {

    override operator fun invoke(title: String, url: String, price: Int) {
        titleState.value = title
        urlState.value = url
        priceState.value = price
    }

}
