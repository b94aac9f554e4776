/*
 * Adapts a MainViewModel call to a single-argument function. When invoked with an amount string,
 * it calls createTopupPayment on the view model and returns Unit.
 */
package app.ui

import app.ui3.MainViewModel

// Member reference; kind selects which member of the receiver is called.
class SpacingSpec(
    val receiver: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Fixes kind to 2, the only kind that invoke handles.
     */
    constructor(viewModel: MainViewModel) : this(viewModel, 2)

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            2 -> {
                val self = this.receiver as MainViewModel
                // An argument that is not a String fails here with a ClassCastException.
                val amount = p1 as String
                self.createTopupPayment(amount)
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
