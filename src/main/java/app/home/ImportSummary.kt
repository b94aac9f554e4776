package app.home

/** The deep-link import dialog's preview of a payload. */
sealed interface ImportSummary {
    /**
     * Distinct from Invalid: an empty payload carries no reason.
     */
    data object Empty : ImportSummary
    data class Invalid(val reason: String) : ImportSummary
    data class Profiles(val count: Int, val name: String, val endpoint: String, val truncated: Boolean) : ImportSummary
}
