package app.ui

/**
 * A command from a deep link or a scan, waiting for the user's confirmation in VpnContent's
 * dialog and run by RoutingConfigLambda kind 0. DeepLinkHandler, VpnContent, RoutingConfigLambda
 * and VpnSetupLambda name the same seven variants differently; the aliases below carry their names.
 */
sealed interface AppAction {
    typealias OpenAction = ConnectCommand
    typealias CloseAction = DisconnectCommand
    typealias ToggleAction = ToggleCommand
    typealias CryptAction = ImportRaw
    typealias SetRoutingCommand = SetRoutingFromBase64
    typealias OffAction = GlobalRoutingCommand
    typealias NoAction = NoticeCommand
}

/** Connect the selected (else the first) profile. */
data object NoticeDialog : AppAction
typealias ConnectCommand = NoticeDialog

data object WarningDialog : AppAction
typealias DisconnectCommand = WarningDialog

/** Disconnect when active, else connect as [ConnectCommand] does. */
data object InfoDialog : AppAction
typealias ToggleCommand = InfoDialog

/** Route everything through the tunnel (clears the custom domains). */
data object StatusDialog : AppAction
typealias GlobalRoutingCommand = StatusDialog

/** A link the app does not act on; shown, never run. */
data object HintDialog : AppAction
typealias NoticeCommand = HintDialog

/**
 * Each of these names is AppAction itself, so a when over any of them must cover the same seven
 * variants.
 */
typealias IncomingAction = AppAction
typealias MainCommand = AppAction
typealias PendingDialog = AppAction

typealias ImportRawCommand = ImportRaw
typealias CustomDomainsCommand = SetRoutingFromBase64

val ImportRaw.raw: String get() = payload
/**
 * This is decodedPayload, not payload.
 */
val SetRoutingFromBase64.domains: String get() = decodedPayload

// VpnContent's dialog names, in the order of its confirmation texts.
typealias ImportDialog = ImportRaw
/**
 * Despite its name, ErrorDialog is SetRoutingFromBase64, so renaming or moving an alias changes
 * what VpnContent's dialog confirms.
 */
typealias ErrorDialog = SetRoutingFromBase64
