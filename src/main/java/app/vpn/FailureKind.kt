package app.vpn

/** What to do after a failed (re)connect. */
enum class FailureKind { RETRY, GIVE_UP, TERMINAL_ERROR }

typealias ReconnectAction = FailureKind

/** A failure that retrying cannot mend (for example a missing VPN permission). */
typealias TerminalVpnException = SessionStateException

/** The VPN permission is not (or no longer) granted. */
typealias VpnPermissionException = SessionStateException
