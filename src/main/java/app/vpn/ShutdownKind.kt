package app.vpn

/** How a core exit is read: from an older core, asked for, or a crash. */
enum class ShutdownKind { STALE, EXPECTED, UNEXPECTED }
