/*
 * Carries a titled value along with a profile count for sharing.
 */
package app.ui3

data class ServerSectionSharePayload(
    val title: String,
    val value: String,
    val profilesCount: Int,
)
