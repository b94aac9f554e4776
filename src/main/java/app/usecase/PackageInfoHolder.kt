package app.usecase

import android.content.pm.PackageManager

/** The package manager and the app's own package, for the split-tunnelling app list. */
class PackageInfoHolder(val packageManager: PackageManager, val packageName: String)
