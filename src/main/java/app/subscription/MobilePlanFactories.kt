package app.subscription

// Kotlin builders with the property names MobilePlansParser passes by name (the Java constructors
// of app.billing take no named arguments); `id` is MobilePlan.planId. They sit in the caller's
// package: a named call skips the imported Java constructor and lands here.

fun MobilePlan(
    id: String,
    title: String,
    subtitle: String,
    priceRub: Int,
    pricePerMonth: Int,
    periodDays: Int,
    deviceLimit: Int,
    traffic: String,
    discount: Int,
    features: List<String>,
): app.billing.MobilePlan =
    app.billing.MobilePlan(id, title, subtitle, priceRub, pricePerMonth, periodDays, deviceLimit, traffic, discount, features)

/**
 * The bounds are taken as given. If min is above max, TopUpAmount.parse refuses every amount.
 */
fun MobileTopup(minAmountRub: Int, maxAmountRub: Int): app.billing.MobileTopup =
    app.billing.MobileTopup(minAmountRub, maxAmountRub)

/**
 * Arguments are passed by position, so their order must match the app.billing.MobilePlans
 * constructor.
 */
fun MobilePlans(currency: String, plans: List<app.billing.MobilePlan>, topup: app.billing.MobileTopup): app.billing.MobilePlans =
    app.billing.MobilePlans(currency, plans, topup)
