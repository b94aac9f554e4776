package app.vpn

/** What to do after a failed (re)connect. */
enum class FailureKind { RETRY, GIVE_UP, TERMINAL_ERROR }

/** A failure that retrying cannot mend (for example a missing VPN permission). */
typealias TerminalVpnException = VpnPermissionException
