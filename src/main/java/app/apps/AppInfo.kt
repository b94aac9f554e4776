package app.apps

/** An app row's texts (SplitTunnelAppRow): the package name, the app's label, and the mark beside the label. */
data class AppInfo(val title: String, val subtitle: String, val showExtra: Boolean)
