package app.ui3

import app.billing.MobilePaymentDraft

// The names MainViewModel's payment-draft handler reads: an instant draft (paid from the balance)
// needs no page and no watch; the watcher follows the transaction id.
internal val MobilePaymentDraft.isInvalid: Boolean get() = instant
/**
 * The watcher reads the transaction id through this name; it is not a page address.
 */
internal val MobilePaymentDraft.url: String get() = transactionId
internal val MobilePaymentDraft.name: String get() = amountRub.toString()
