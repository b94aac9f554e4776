package app.subscription2

/** Something the user gave to import: so far only a subscription link, [SubscriptionUrl]. */
sealed interface SubscriptionInput
