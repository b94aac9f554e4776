/*
 * Keeps a store of subscription URLs and turns each URL's fetched body into imported profiles.
 * addSubscription and replaceManagedSubscription check the URL, then either refresh a matching
 * stored subscription or insert a new row, refresh it and delete it again if the refresh fails or
 * is cancelled. refreshSubscription fetches over HTTP with device headers and one retry, parses
 * the body and writes profiles, name, traffic and info back through the store. Add and replace run
 * under a shared mutex. refreshAll and updateAllSubscriptions loop over every stored subscription
 * without taking that lock.
 */
package app.subscription

import com.dorrevo.vpnclient.R
import app.data.schema.SubscriptionStore
import app.data.schema.SubscriptionEntity
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.isSuccess
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

@Singleton
class SubscriptionManager @Inject constructor(
    private val contextProvider: ProfileLabelProvider,
    private val subscriptionDao: SubscriptionStore,
    private val profileRepository: ProfileRepository,
    private val httpClient: HttpClient,
    private val deviceInfo: DeviceInfo,
) {
    /**
     * Oldest first by addedAt; sortedBy is stable, so rows with equal timestamps keep the store's
     * order.
     */
    val subscriptions: Flow<List<SubscriptionEntity>> = subscriptionDao.observeAll()
        .map { list -> list.sortedBy { it.addedAt } }

    /**
     * Only addSubscription and replaceManagedSubscription lock this, so two concurrent adds of the
     * same URL cannot both miss the lookup and insert twice. Mutex is not reentrant, so the
     * helpers called inside the lock (refreshSubscription, removeSubscription,
     * findExistingSubscription) must never take it.
     */
    private val mutex = Mutex()

    private companion object {
        const val HAPP_USER_AGENT = "Happ/3.13.0 Contact/0.1.1"
        const val HAPP_OS_NAME = "Android"
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun addSubscription(url: String): Result<AddSubscriptionResult> {
        val trimmed = url.trim()
        if (trimmed.isBlank()) {
            return Result.failure(
                IllegalArgumentException(contextProvider.context.getString(R.string.error_enter_subscription_url)),
            )
        }
        if (trimmed.startsWith("http://", ignoreCase = true)) {
            return Result.failure(
                IllegalArgumentException(
                    "Подписки по http:// не поддерживаются — используйте https://.",
                ),
            )
        }
        return mutex.withLock {
            val normalized = SubscriptionLinks.normalizeUrl(trimmed)
            // Matches on the raw URL or on the normalized form, so an already-added link with
            // cosmetic differences refreshes the stored row instead of creating a duplicate.
            val existing = findExistingSubscription(trimmed, normalized)
            if (existing != null) {
                // For an existing row a failed refresh is returned as is and the row is kept.
                refreshSubscription(existing.id).fold(
                    onSuccess = { count ->
                        Result.success(
                            AddSubscriptionResult(
                                subscriptionId = existing.id,
                                importedCount = count,
                                updatedExisting = true,
                            ),
                        )
                    },
                    onFailure = { Result.failure(it) },
                )
            } else {
                val subscription = SubscriptionEntity(
                    id = Uuid.random().toString(),
                    name = resolveName(trimmed, null),
                    url = trimmed,
                    addedAt = Clock.System.now().toEpochMilliseconds(),
                )
                // The row is inserted before refreshing because refreshSubscription loads the
                // subscription by id from the store; without the insert it would fail with
                // not-found.
                subscriptionDao.insert(subscription)
                val result = try {
                    refreshSubscription(subscription.id)
                } catch (e: CancellationException) {
                    // The half-added subscription is removed even when the caller was cancelled.
                    withContext(NonCancellable) { subscriptionDao.delete(subscription.id) }
                    throw e
                }
                // A failed refresh deletes the fresh row under NonCancellable, so no profileless
                // subscription is left behind.
                result.fold(
                    onSuccess = { count ->
                        Result.success(
                            AddSubscriptionResult(
                                subscriptionId = subscription.id,
                                importedCount = count,
                                updatedExisting = false,
                            ),
                        )
                    },
                    onFailure = { error ->
                        withContext(NonCancellable) { subscriptionDao.delete(subscription.id) }
                        Result.failure(error)
                    },
                )
            }
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    suspend fun replaceManagedSubscription(
        url: String,
        previousId: String,
        previousUrl: String,
    ): Result<ReplaceSubscriptionResult> {
        val trimmed = url.trim()
        if (trimmed.isBlank()) {
            return Result.failure(
                IllegalArgumentException(contextProvider.context.getString(R.string.error_enter_subscription_url)),
            )
        }
        if (trimmed.startsWith("http://", ignoreCase = true)) {
            return Result.failure(
                IllegalArgumentException(
                    "Подписки по http:// не поддерживаются — используйте https://.",
                ),
            )
        }
        return mutex.withLock {
            val normalized = SubscriptionLinks.normalizeUrl(trimmed)
            val normalizedPreviousUrl = previousUrl.takeIf { !it.isBlank() }?.let { SubscriptionLinks.normalizeUrl(it) }
            val existing = findExistingSubscription(trimmed, normalized)
            // A blank previousId skips the lookup. A blank previousUrl makes normalizedPreviousUrl
            // null, so sameUrl is then false and the URL match decides.
            val previous = if (!previousId.isBlank()) subscriptionDao.getById(previousId) else null
            val sameUrl = normalizedPreviousUrl == normalized
            // The subscription looked up by id is used only when both URLs normalize alike.
            val target = if (sameUrl && previous != null) previous else existing
            // Example: previous row A with URL X, new URL Y matching stored row B. sameUrl is
            // false, so B is refreshed, replaced is true and A is removed. If Y normalized like X
            // and A exists, A is refreshed and replaced is false.
            if (target != null) {
                refreshSubscription(target.id).fold(
                    onSuccess = { count ->
                        val replaced = !sameUrl && target.id != previousId
                        if (replaced && !previousId.isBlank() && previousId != target.id) {
                            removeSubscription(previousId)
                        }
                        Result.success(ReplaceSubscriptionResult(target.id, count, replaced, true))
                    },
                    onFailure = { Result.failure(it) },
                )
            } else {
                // No stored row matches, so a new one is created with the same insert, refresh and
                // cleanup steps as addSubscription.
                val subscription = SubscriptionEntity(
                    id = Uuid.random().toString(),
                    name = resolveName(trimmed, null),
                    url = trimmed,
                    addedAt = Clock.System.now().toEpochMilliseconds(),
                )
                subscriptionDao.insert(subscription)
                val result = try {
                    refreshSubscription(subscription.id)
                } catch (e: CancellationException) {
                    withContext(NonCancellable) { subscriptionDao.delete(subscription.id) }
                    throw e
                }
                // On success the previous subscription is removed whenever previousId is set, and
                // the result reports replaced true with the last flag false because no existing
                // row was reused.
                result.fold(
                    onSuccess = { count ->
                        if (!previousId.isBlank()) {
                            removeSubscription(previousId)
                        }
                        Result.success(ReplaceSubscriptionResult(subscription.id, count, true, false))
                    },
                    onFailure = { error ->
                        withContext(NonCancellable) { subscriptionDao.delete(subscription.id) }
                        Result.failure(error)
                    },
                )
            }
        }
    }

    suspend fun removeSubscription(id: String) {
        // Delegates straight to the store and takes no lock, so it can be called from inside the
        // mutex.
        subscriptionDao.deleteWithProfiles(id)
    }

    suspend fun refreshAll(): SubscriptionSyncReport {
        var imported = 0
        var successfulSubscriptions = 0
        val failures = mutableListOf<SubscriptionSyncFailure>()
        // Subscriptions refresh one after another; a failure is recorded and the loop moves on, so
        // one bad URL never stops the rest. imported sums only successful counts.
        subscriptionDao.getAll().forEach { subscription ->
            refreshSubscription(subscription.id).fold(
                onSuccess = { count ->
                    imported += count
                    successfulSubscriptions++
                },
                onFailure = { error ->
                    failures += SubscriptionSyncFailure(
                        subscriptionId = subscription.id,
                        subscriptionName = subscription.name,
                        error = error,
                    )
                },
            )
        }
        return SubscriptionSyncReport(
            importedTotal = imported,
            syncedCount = successfulSubscriptions,
            failures = failures,
        )
    }

    /**
     * Returns the number of imported profiles. Every error except cancellation is caught and
     * returned as a failure, so callers never see exceptions from the fetch or parse.
     */
    suspend fun refreshSubscription(id: String): Result<Int> {
        val sub = subscriptionDao.getById(id)
            ?: return Result.failure(
                IllegalArgumentException(contextProvider.context.getString(R.string.error_subscription_not_found)),
            )

        return try {
            // The request and body read run on the IO dispatcher. The status is checked before
            // readSubscriptionResponse, so an error page is never parsed.
            val response = withContext(Dispatchers.IO) {
                fetchSubscriptionContent(sub.url).also {
                    // An error status (a panel's error page) is a failed refresh, not a body to import.
                    if (!it.status.isSuccess()) throw IOException(contextProvider.context.getString(R.string.api_http_error, it.status.value))
                }.readSubscriptionResponse()
            }
            val parsed = SubscriptionLinks.parseBody(response.body, response.headerTitle)
            // Header values win over values parsed from the body. As a last resort the support URL
            // is pulled out of the info message text.
            val infoMessage = response.infoMessage ?: parsed.infoMessage
            val supportUrl = response.supportUrl
                ?: parsed.supportUrl
                ?: infoMessage?.let { SubscriptionLinks.extractUrl(it) }
            // The diff is only computed here; a body with no importable links fails the zero-count
            // check before updateAfterRefresh stores anything, so the stored profiles, name,
            // traffic and timestamps stay.
            val imported = profileRepository.replaceSubscriptionProfiles(parsed.importableUrls, sub.id)
            val count = imported.profiles.size
            if (count == 0) {
                return Result.failure(
                    IllegalArgumentException(contextProvider.context.getString(R.string.error_subscription_no_servers)),
                )
            }
            // Title precedence: parsed body title, then the imported title, then the stored name.
            // resolveName falls back to the host only if the chosen value is blank.
            val name = resolveName(sub.url, parsed.title ?: imported.title ?: sub.name)
            val traffic = response.traffic
            subscriptionDao.updateAfterRefresh(
                sub.id,
                imported.profileIds,
                imported.profiles,
                name,
                Clock.System.now().toEpochMilliseconds(),
                traffic.usedBytes,
                traffic.totalBytes,
                traffic.expiresAt,
                infoMessage,
                supportUrl,
            )
            Result.success(count)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being swallowed by the
            // catch-all below.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun updateAllSubscriptions(): Result<Int> {
        val report = refreshAll()
        // This fails only when the sum is positive and subscriptionCount is zero, which forces
        // failures to be non-empty, so first() cannot throw. Otherwise it succeeds with
        // importedCount even if some subscriptions failed.
        return if (report.failures.size + report.subscriptionCount > 0 && report.subscriptionCount == 0) {
            Result.failure(report.failures.first().cause)
        } else {
            Result.success(report.importedCount)
        }
    }

    suspend fun fetchSubscriptionContent(url: String): HttpResponse {
        // Up to two attempts, 400 ms apart; the last error becomes the cause of the IOException.
        var lastError: Throwable? = null
        // repeat is inline, so the return below leaves the whole function on the first attempt
        // that yields a response, whatever its status.
        repeat(2) { attempt ->
            try {
                val response = httpClient.get(url) {
                    header(HttpHeaders.UserAgent, HAPP_USER_AGENT)
                    // Device headers are sent only when a HWID is known.
                    val device = deviceInfo.takeIf { it.hwid.isNotBlank() }
                    if (device != null) {
                        header("x-hwid", device.hwid)
                        header("x-device-os", HAPP_OS_NAME)
                        header("x-ver-os", device.osVersion)
                        header("x-device-model", device.deviceModel)
                        // The locale header is omitted when blank rather than sent empty.
                        if (device.deviceLocale.isNotBlank()) header("x-device-locale", device.deviceLocale)
                    }
                }
                return response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            // The delay runs only after the first failure, never after the final attempt.
            if (attempt < 1) delay(400)
        }
        // The message is always the generic network-unavailable text; the real error is kept only
        // as the cause.
        throw IOException(contextProvider.context.getString(R.string.error_network_unavailable), lastError)
    }

    private fun resolveName(url: String, requestedName: String?): String {
        val explicit = requestedName?.takeIf { it.isNotBlank() }
        if (explicit != null) return explicit

        return Url(url).host
            .takeIf { it.isNotBlank() && it != "unknown" }
            ?.removePrefix("www.")
            ?.takeIf { it.isNotBlank() }
            ?: contextProvider.context.getString(R.string.subscription_added)
    }

    /**
     * Every stored URL is re-normalized on each call, and the first match in getAll order wins.
     */
    private suspend fun findExistingSubscription(
        originalUrl: String,
        normalizedUrl: String,
    ): SubscriptionEntity? =
        subscriptionDao.getAll().firstOrNull { subscription ->
            subscription.url == originalUrl || SubscriptionLinks.normalizeUrl(subscription.url) == normalizedUrl
        }
}
