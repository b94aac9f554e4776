package app.usecase

import app.subscription.ProfileRepository
import app.subscription.SubscriptionKeys
import app.subscription.SubscriptionLinks
import app.subscription.SubscriptionManager
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.billing.MobileAccount
import app.subscription.SubscriptionWriteLambda
import app.subscription2.Failed
import app.subscription2.ImportOutcome
import app.subscription2.SyncOutcome
import app.subscription2.SyncUnchanged
import app.subscription2.Synced
import kotlinx.coroutines.flow.first
import app.subscription2.SubscriptionFailed
import app.subscription2.SubscriptionImported
import app.subscription2.SubscriptionInvalid
import app.subscription2.SubscriptionNone

/**
 * The use cases MainViewModel runs on the subscription and profile repositories. So far the import
 * of pasted, scanned or file text ([importSubscription]) and the sync of the account's managed
 * subscription ([sync], remembered in [mobileSubscriptionCacheRepository]).
 */
class SubscriptionUseCases(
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
        // This is counted after trimming, so trailing newlines do not turn one link into several
        // lines.
        val singleLine = text.lines().size == 1
        // The https check ignores case. An https link among other lines is read as share links,
        // not as a subscription.
        if (singleLine && text.startsWith("https://", ignoreCase = true)) return addSubscription(text)

        // Text starting with "{" goes whole to the import as one Xray JSON config, never split
        // into lines.
        val links = if (text.startsWith("{")) listOf(text) else SubscriptionLinks.parseBody(text, null).lines
        val imported = profileRepository.importProfiles(ArrayList(links)).importedCount
        return when {
            // A blank id marks profiles stored on their own, with no subscription behind them.
            imported > 0 -> SubscriptionImported(subscriptionId = "", importedCount = imported, updatedExisting = false)
            // A lone http link is tried as share links first. Only when nothing parses is it
            // handed to addSubscription, whose outcome is returned.
            singleLine && text.startsWith("http://", ignoreCase = true) -> addSubscription(text)
            else -> SubscriptionInvalid
        }
    }

    private suspend fun addSubscription(url: String): ImportOutcome =
        subscriptionRepository.addSubscription(url).fold(
            onSuccess = { SubscriptionImported(it.subscriptionId, it.importedCount, it.updatedExisting) },
            onFailure = { SubscriptionFailed(it) },
        )

    /**
     * Imports the account's managed subscription (its subscriptionUrl) and remembers its id and
     * URL: the one imported before is refreshed, or replaced when the URL changed. No URL gives
     * [SyncUnchanged]; a failed fetch gives [Failed].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun sync(account: MobileAccount): SyncOutcome {
        // A missing subscription and a blank URL both end as "" here.
        val url = account.subscription?.subscriptionUrl?.trim().orEmpty()
        if (url.isEmpty()) return SyncUnchanged
        val cache = mobileSubscriptionCacheRepository
        val stored = cache.store.dataStore.data.first()
        // The keys are cast to String keys. A missing value reads as "".
        val cachedId = stored[cache.subscriptionIdKey as Preferences.Key<String>].orEmpty()
        val cachedUrl = stored[cache.subscriptionUrlKey as Preferences.Key<String>].orEmpty()
        // The cached id and URL let the repository refresh the earlier subscription or replace it.
        // On failure the method returns early and the cache is left untouched.
        val result = subscriptionRepository.replaceManagedSubscription(url, cachedId, cachedUrl)
            .getOrElse { return Failed(it) }
        // The cache is written only after a successful import, with the trimmed account URL.
        cache.store.dataStore.edit(
            SubscriptionWriteLambda(cache, result.subscriptionId, url, null) as suspend (MutablePreferences) -> Unit,
        )
        return Synced(result.subscriptionId, result.importedCount, result.changedUrl, result.updatedExisting)
    }
}
