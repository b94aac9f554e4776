/*
 * Drives StandInApi's api client and session store against its server. requestEmailCode and
 * verifyEmailCode sign in and save an AuthSession; calls refresh the session when the token has
 * expired or is near expiry; logout clears it on both client and server; fetchPlans returns plans
 * that PlansRepository can cache. The server's codeFor, expireAccessTokens and accessLifetimeSec
 * set up each case, and setup first clears any stored session.
 */
package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import client.ApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Sign-in, token refresh, sign-out and plans against the stand-in API.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobileApiRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: StandInApi

    @Before fun start() {
        standIn = StandInApi(context, tmp.root)
        runBlocking { standIn.store.clearSession() }
    }
    @After fun stop() = standIn.stop()

    @Test
    fun signInWithTheMailedCodeStoresTheSession() = runBlocking {
        standIn.api.requestEmailCode(" User@Example.com ")
        // The code is found under the trimmed, lowercased address, so the padded mixed-case input
        // was normalized before it was sent.
        val code = standIn.server.codeFor("user@example.com")!!
        val account = standIn.api.verifyEmailCode("user@example.com", code)

        assertEquals("user@example.com", account.user.email)
        val session = standIn.store.sessionFlow.first()
        assertTrue(session.hasCredentials)
        assertEquals("Bearer", session.tokenType)
        // The stored session opens the account.
        assertEquals("u1", standIn.api.getSubscription().user.id)
    }

    @Test
    fun aWrongCodeIsRefused() = runBlocking {
        standIn.api.requestEmailCode("user@example.com")
        // Picks whichever of two codes differs from the real one, so the attempt is wrong every
        // time.
        val wrong = if (standIn.server.codeFor("user@example.com") == "123456") "654321" else "123456"
        try {
            standIn.api.verifyEmailCode("user@example.com", wrong)
            fail("a wrong code signed in")
        } catch (e: SubscriptionException) {
            assertEquals("INVALID_CODE", e.code)
        }
        // The refused attempt leaves no credentials stored.
        assertFalse(standIn.store.sessionFlow.first().hasCredentials)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        standIn.signIn()
        val before = standIn.store.sessionFlow.first()
        // Only the server treats the tokens as expired, so the client's first call is refused
        // before the refresh and retry happen.
        standIn.server.expireAccessTokens()

        assertEquals("user@example.com", standIn.api.getSubscription().user.email)
        val after = standIn.store.sessionFlow.first()
        // Both tokens differ afterwards, so the refresh replaced the access token and the refresh
        // token.
        assertNotEquals(before.accessToken, after.accessToken)
        assertNotEquals(before.refreshToken, after.refreshToken)

        // New tokens that are expired too: the one retry fails and the error reaches the caller.
        standIn.server.accessLifetimeSec = 0
        // With a lifetime of 0, the refreshed tokens are already expired too, and the single retry
        // fails with UNAUTHORIZED.
        standIn.server.expireAccessTokens()
        try {
            standIn.api.withValidToken { standIn.api.fetchAccount(it) }
            fail("an expired token was accepted")
        } catch (e: SubscriptionException) {
            assertEquals("UNAUTHORIZED", e.code)
        }
    }

    @Test
    fun aTokenAboutToExpireIsRefreshedBeforeTheCall() = runBlocking {
        standIn.server.accessLifetimeSec = 3 // inside the 5 s margin
        standIn.signIn()
        val before = standIn.store.sessionFlow.first()
        // Raised again so that the tokens issued by the refresh stay valid for the call.
        standIn.server.accessLifetimeSec = 3600
        standIn.api.getSubscription()
        // A new refresh token shows a refresh happened before getSubscription, even though the
        // server had not expired the old token.
        assertNotEquals(before.refreshToken, standIn.store.sessionFlow.first().refreshToken)
    }

    @Test
    fun signOutClearsTheSession() = runBlocking {
        standIn.signIn()
        val refresh = standIn.store.sessionFlow.first().refreshToken
        standIn.api.logout()

        assertFalse(standIn.store.sessionFlow.first().hasCredentials)
        try {
            standIn.api.getSubscription()
            fail("signed out, yet the account loaded")
        } catch (e: SubscriptionException) {
            assertEquals("UNAUTHORIZED", e.code)
        }
        // The server dropped the refresh token as well.
        try {
            // The old refresh token is stored next to a dummy access token, so the refresh below
            // uses it.
            standIn.store.saveSession(app.billing.AuthSession("x", refresh, "Bearer", 1L, 0L))
            standIn.api.refreshSession(true, null)
            fail("the old refresh token still works")
        } catch (e: SubscriptionException) {
            assertEquals("UNAUTHORIZED", e.code)
        }
    }

    @Test
    fun plansLoadAndAreCached() = runBlocking {
        val plans = standIn.api.fetchPlans()
        @Suppress("UNCHECKED_CAST")
        val list = plans.plans as List<app.billing.MobilePlan>
        // The order of plan ids is checked as returned, and list[1] is the "1m" plan priced at
        // 199.
        assertEquals(listOf("7d", "1m", "3m", "6m", "12m"), list.map { it.planId })
        assertEquals(199, list[1].priceRub)
        assertEquals(100, plans.topup.minAmountRub)

        val cache = PlansRepository(ApiClient(context.plansTestStore))
        cache.writeCache(plans)
        // What loadPlans returns equals what writeCache stored.
        assertEquals(plans, cache.loadPlans())
    }
}
