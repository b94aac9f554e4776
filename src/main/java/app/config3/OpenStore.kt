/*
 * Pairs an app update with a store URL.
 */
package app.config3

import app.billing.MobileAppUpdate

data class OpenStore(val update: MobileAppUpdate, val storeUrl: String)
