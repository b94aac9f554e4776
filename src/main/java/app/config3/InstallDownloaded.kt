/*
 * Carries just the app update, with no URL or digest, unlike Download.
 */
package app.config3

import app.billing.MobileAppUpdate

data class InstallDownloaded(val update: MobileAppUpdate)
