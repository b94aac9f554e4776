/*
 * Immutable value of a name, endpoint, count and flag, compared fieldwise.
 */
package app.ui3

internal data class Profiles(
    val firstName: String,
    val firstEndpoint: String,
    val parsedCount: Int,
    val hasMore: Boolean
)
