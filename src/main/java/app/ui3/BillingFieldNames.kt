package app.ui3

import app.billing.MobilePaymentDraft
import app.billing.MobilePendingPayment
import app.billing.MobilePlan

// The names the plan and payment screens read, for the billing fields declared under others.

/** The plan's id (declared planId; its toString says id). */
val MobilePlan.id: String get() = planId

/** The plan's price in roubles. */
val MobilePlan.price: Int get() = priceRub

/** The draft's transaction id. */
val MobilePaymentDraft.id: String get() = transactionId

/** The draft's amount in roubles. */
val MobilePaymentDraft.amount: Int get() = amountRub

/** Whether the draft is already paid (for example from the balance), so no page is opened. */
val MobilePaymentDraft.purchaseComplete: Boolean get() = instant

/** The pending payment's order (transaction) id. */
val MobilePendingPayment.orderId: String get() = transactionId
