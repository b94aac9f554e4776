package app.refs

import app.ui3.MainViewModel

/** The panel's "close payment" action: drops the active payment and stops watching it. */
class ActionReference(val viewModel: MainViewModel) : () -> Any? {
    override fun invoke(): Any? {
        viewModel.connectionController.clear()
        // It returns Unit so the action fits the () -> Any? shape its callers take.
        return Unit
    }
}
