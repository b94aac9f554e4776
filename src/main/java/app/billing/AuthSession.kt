/*
 * Holds access and refresh tokens with their type and expiry times.
 */
package app.billing

data class AuthSession(
    val accessToken: String = "",
    val refreshToken: String = "",
    val tokenType: String = "Bearer",
    val accessExpiresAt: Long = 0L,
    val refreshExpiresAt: Long = 0L,
) {
    /**
     * True only when neither token is blank; expiry times are not checked here.
     */
    val hasCredentials: Boolean get() = accessToken.isNotBlank() && refreshToken.isNotBlank()
}
