/*
 * Returns a VpnProfile's rawConfig string unchanged.
 */
package app.config3

import app.billing.VpnProfile

object RawConfigAccessor {
    fun get(profile: VpnProfile): String = profile.rawConfig
}
