/*
 * Checks AnalyticsRepository against the StandInApi server by reading back the JSON bodies the
 * server recorded in analyticsReports. Each test builds a repository through analytics(), which
 * passes a fixed device, an enabled flag, an identity and one subscription as lambdas, together
 * with the coroutine scope that runs the repository's work. Setup clears any stored session, so
 * every test starts signed out.
 */
package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.billing.AnalyticsDeviceInfo
import app.billing.AnalyticsIdentity
import app.billing.Subscription
import app.config3.AnalyticsRepository
import app.config3.login
import app.config3.startHeartbeat
import app.config3.stopJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Analytics events go to POST /analytics/report with the session's token; without a session or
// with reporting off nothing is sent; the heartbeat reports FOREGROUND, then HEARTBEAT each minute.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsReportTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: StandInApi
    /**
     * These values come back in the reported JSON; the login test checks the hwid field against
     * "hw-1".
     */
    private val device = AnalyticsDeviceInfo(hwid = "hw-1", osVersion = "15", deviceModel = "Test Phone")
    private val subscriptions = listOf(Subscription("s1", "Main", "https://panel.example/sub/abc", null))

    @Before fun start() {
        standIn = StandInApi(context, tmp.root)
        // Clearing the session guarantees that the first login call in the login test finds no
        // session.
        runBlocking { standIn.store.clearSession() }
    }

    @After fun stop() = standIn.stop()

    /**
     * The enabled flag is captured by a lambda, so the repository gets the value fixed for this
     * instance each time it asks.
     */
    private fun analytics(scope: CoroutineScope, enabled: Boolean = true) = AnalyticsRepository(
        standIn.api, device, { enabled }, { AnalyticsIdentity("user@example.com", null) }, { subscriptions }, scope,
    )

    /**
     * Returns the event names in the order the server received them; the `!!` fails the test if a
     * report has no event field.
     */
    private fun events() = standIn.server.analyticsReports.map { it["event"]!!.jsonPrimitive.content }

    @Test
    fun aLoginIsReportedOnlyWhenSignedInAndEnabled() = runBlocking {
        analytics(this).login()
        assertEquals(emptyList<String>(), events())

        standIn.signIn()
        analytics(this, enabled = false).login()
        assertEquals(emptyList<String>(), events())

        analytics(this).login()
        // single() also proves that neither earlier login, signed out or disabled, sent anything.
        val report = standIn.server.analyticsReports.single()
        assertEquals("login", report["event"]!!.jsonPrimitive.content)
        assertEquals("hw-1", report["hwid"]!!.jsonPrimitive.content)
        assertEquals("Android", report["platform"]!!.jsonPrimitive.content)
        assertEquals("user@example.com", report["email"]!!.jsonPrimitive.content)
        assertEquals("https://panel.example/sub/abc", report["subscriptionUrl"]!!.jsonPrimitive.content)
    }

    @Test
    fun theHeartbeatReportsEachMinuteUntilStopped() = runTest {
        // Signing in runs in a nested runBlocking, outside the virtual time that runTest controls.
        runBlocking { standIn.signIn() }
        // backgroundScope is cancelled by runTest at the end of the test, so a heartbeat still
        // running would not keep the test alive.
        val analytics = analytics(backgroundScope)
        analytics.startHeartbeat()
        analytics.startHeartbeat() // a second start does not start a second heartbeat
        // Each delay moves runTest's virtual clock forward by 1 s, so the loop passes virtual
        // minutes quickly until three reports have arrived.
        while (standIn.server.analyticsReports.size < 3) delay(1_000)
        analytics.stopJob()
        val sent = events()
        assertEquals(listOf("foreground", "heartbeat", "heartbeat"), sent.take(3))
        assertTrue(sent.drop(1).all { it == "heartbeat" })
        // Three reports, the first at 0 s and then one per minute, put virtual time at 120 000 ms
        // or more.
        assertTrue(testScheduler.currentTime >= 120_000)
        val count = sent.size
        // After stopJob, another 600 000 ms (ten virtual minutes) pass and the report count must
        // stay the same.
        delay(600_000)
        assertEquals(count, events().size)
    }
}
