package app.model

import app.billing.MobilePlan

/** VpnContent's name for a plan and its fields. */
typealias Plan = MobilePlan

val MobilePlan.description: String get() = subtitle
val MobilePlan.price: Int get() = priceRub
val MobilePlan.discountPercent: Int get() = discount
