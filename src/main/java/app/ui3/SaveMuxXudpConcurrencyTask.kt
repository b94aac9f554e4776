/*
 * Suspend operator task that writes its integer value to integer setting slot 2 through the
 * warm-up controller of the view model's container.
 */
package app.ui3

import app.subscription.IntSettingWriter
import app.ui.warmUp
import app.ui.warmUpController

internal class SaveMuxXudpConcurrencyTask(
    private val viewModel: MainViewModel,
    private val value: Int,
) {
    private val appContainer
        get() = viewModel.appContainer

    suspend operator fun invoke() {
        val tcpPing = appContainer
        val warmUpController = tcpPing.warmUpController()
        warmUpController.warmUp(IntSettingWriter(value, 2))
    }
}
