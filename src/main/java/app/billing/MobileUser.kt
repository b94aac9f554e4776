/*
 * Holds a user's identifiers, names, referral code and integer balance, where the Telegram id and
 * username are nullable.
 */
package app.billing

data class MobileUser(
    val id: String,
    val siteId: String,
    val email: String,
    val telegramId: String?,
    val username: String?,
    val name: String,
    val referralCode: String,
    val balance: Int
)
