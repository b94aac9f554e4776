/*
 * Groups an optional subscription with its list of mobile profiles.
 */
package app.ui3

import app.billing.Subscription
import app.ui.MobileProfile

internal data class SubscriptionSection(
    val subscription: Subscription?,
    val profiles: List<MobileProfile>
)
