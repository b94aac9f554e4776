/*
 * Nullable email and phone pair; EMPTY is the shared instance with both null.
 */
package app.billing

data class AnalyticsIdentity(
    val email: String?,
    val phone: String?,
) {
    companion object {
        @JvmField val EMPTY = AnalyticsIdentity(email = null, phone = null)
    }
}
