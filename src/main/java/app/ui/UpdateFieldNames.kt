package app.ui

import app.billing.MobileAppUpdate

// The names the update dialog reads, for the update fields declared under others.

/** The APK's size in bytes (0 when not known). */
val MobileAppUpdate.sizeBytes: Long get() = apkSize

/** What changed in this version. */
val MobileAppUpdate.releaseNotes: String get() = changelog
