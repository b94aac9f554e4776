package app.profiles

import app.subscription2.ShareLinkParser

/** VpnContent's names for the share-link parser and the fields of what it parses. */
internal typealias ProfileParser = ShareLinkParser

/** One parsed link of an import preview. */
data class ProfileSummary(val name: String, val protocol: String, val host: String, val port: Int, val params: String?)

/** An import payload read into its lines. */
sealed interface PayloadContent {
    /**
     * These are the only three outcomes, so a when over PayloadContent has to handle Empty,
     * Invalid and Lines.
     */
    data object Empty : PayloadContent
    data class Invalid(val reason: String) : PayloadContent
    data class Lines(val lines: List<String>) : PayloadContent
}
