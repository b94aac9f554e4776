package app.profiles

import app.subscription2.ParsedProfileConfig
import app.subscription2.ShareLinkParser

/** VpnContent's names for the share-link parser and the fields of what it parses. */
internal typealias ProfileParser = ShareLinkParser

internal val ParsedProfileConfig.protocol: String get() = type.name.lowercase()
internal val ParsedProfileConfig.host: String get() = serverAddress
internal val ParsedProfileConfig.port: Int get() = serverPort
internal val ParsedProfileConfig.params: String? get() = transportType

/** One parsed link of an import preview. */
data class ProfileSummary(val name: String, val protocol: String, val host: String, val port: Int, val params: String?)

/** An import payload read into its lines. */
sealed interface PayloadContent {
    data object Empty : PayloadContent
    data class Invalid(val reason: String) : PayloadContent
    data class Lines(val lines: List<String>) : PayloadContent
}
