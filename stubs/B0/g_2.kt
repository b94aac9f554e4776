// Stand-in for B0.g_2: Compose's ClipboardManager (members: stubs/app/ui/MinifiedMembers.kt).
package B0

typealias g_2 = androidx.compose.ui.platform.ClipboardManager
