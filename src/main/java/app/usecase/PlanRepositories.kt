package app.usecase

import app.subscription.ProfileRepository
import app.subscription.SubscriptionKeys
import app.subscription.SubscriptionLinks
import app.subscription.SubscriptionManager
import app.subscription2.ImportOutcome
import app.subscription2.SubscriptionFailed
import app.subscription2.SubscriptionImported
import app.subscription2.SubscriptionInvalid
import app.subscription2.SubscriptionNone

/**
 * The use cases MainViewModel runs on the subscription and profile repositories. So far the import
 * of pasted, scanned or file text ([importSubscription]); the account's managed-subscription sync
 * (`sync(account)`, with [mobileSubscriptionCacheRepository]) is not written yet.
 */
class PlanRepositories(
    private val profileRepository: ProfileRepository,
    private val subscriptionRepository: SubscriptionManager,
    val mobileSubscriptionCacheRepository: SubscriptionKeys,
) {
    /**
     * Imports [raw]: blank text gives [SubscriptionNone]; one `https://` link is added as a
     * subscription ([SubscriptionImported] with its id, or [SubscriptionFailed]); anything else is
     * read as share links (one a line, a JSON array, Base64 of those, or one Xray JSON config) and
     * the profiles that parse are stored on their own ([SubscriptionImported] with a blank id and
     * their count). Nothing that parses gives [SubscriptionInvalid], except a lone `http://` link,
     * which is refused as a subscription ([SubscriptionFailed], https only).
     */
    suspend fun importSubscription(raw: String): ImportOutcome {
        val text = raw.trim()
        if (text.isEmpty()) return SubscriptionNone
        val singleLine = text.lines().size == 1
        if (singleLine && text.startsWith("https://", ignoreCase = true)) return addSubscription(text)

        val links = if (text.startsWith("{")) listOf(text) else SubscriptionLinks.parseBody(text, null).lines
        val imported = profileRepository.importProfiles(ArrayList(links)).importedCount
        return when {
            imported > 0 -> SubscriptionImported(subscriptionId = "", importedCount = imported, updatedExisting = false)
            singleLine && text.startsWith("http://", ignoreCase = true) -> addSubscription(text)
            else -> SubscriptionInvalid
        }
    }

    private suspend fun addSubscription(url: String): ImportOutcome =
        subscriptionRepository.addSubscription(url).fold(
            onSuccess = { SubscriptionImported(it.subscriptionId, it.importedCount, it.updatedExisting) },
            onFailure = { SubscriptionFailed(it) },
        )
}
