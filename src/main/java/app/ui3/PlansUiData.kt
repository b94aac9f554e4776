/*
 * Holds the optional mobile plans together with a loading flag.
 */
package app.ui3

import app.billing.MobilePlans

data class PlansUiData(
    val plans: MobilePlans?,
    val loading: Boolean,
)
