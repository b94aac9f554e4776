package app.apps

/** An installed app in the split-tunnelling list: its package name and label (app.ui3 calls it InstalledApp). */
data class AppEntry(val packageName: String, val label: String)
