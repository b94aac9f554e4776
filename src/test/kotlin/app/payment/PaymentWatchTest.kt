package app.payment

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.connection.ConnectionHolder
import app.subscription.StandInApi
import app.subscription.SubscriptionException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Plan payments and top-ups created at the stand-in and watched in virtual time: the stand-in
// keeps them PENDING unless the test marks them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentWatchTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: StandInApi
    private val checks = AtomicInteger()

    @Before fun start() {
        standIn = StandInApi(context, tmp.root)
        runBlocking { standIn.store.clearSession(); standIn.signIn() }
    }

    @After fun stop() = standIn.stop()

    private fun TestScope.holder() = ConnectionHolder(
        context, backgroundScope, null, standIn.api,
        PaymentStatusChecker { checks.incrementAndGet(); standIn.api.paymentStatusChecker().check(it) },
        clock = { testScheduler.currentTime },
    )

    private suspend fun ConnectionHolder.settled(): PaymentState =
        state.first { it is PaymentSucceeded || it is PaymentRejected || it is PaymentExpired }

    @Test
    fun anUnpaidPlanKeepsPollingUntilTheTimeout() = runTest {
        val holder = holder()
        val draft = holder.buyPlan("1m", "  ")
        assertTrue(draft.paymentUrl.startsWith("https://"))
        assertTrue(holder.state.value is PaymentCreated)

        val end = holder.settled()
        assertTrue(end is PaymentExpired)
        assertEquals(draft.transactionId, (end as PaymentExpired).payment.transactionId)
        // expiresIn 00:15:00: 10 s steps for 40 s, then 65 s steps, until 15 minutes.
        assertEquals(15 * 60_000L, testScheduler.currentTime)
        assertEquals(17, checks.get())
    }

    @Test
    fun aPlanPaidAtTheStandInSucceeds() = runTest {
        val holder = holder()
        val draft = holder.buyPlan("3m", null)
        holder.state.first { it is PaymentChecking }
        holder.state.first { it is PaymentAwaiting }
        assertEquals(1, checks.get())

        standIn.server.setPaymentStatus(draft.transactionId, "PAID")
        assertTrue(holder.settled() is PaymentSucceeded)
        assertEquals(2, checks.get())
    }

    @Test
    fun aTopUpWithAFailureStatusFails() = runTest {
        val holder = holder()
        val draft = holder.topUp(" 500 ")
        assertEquals(500, draft.amountRub)
        holder.state.first { it is PaymentAwaiting && checks.get() == 1 }

        standIn.server.setPaymentStatus(draft.transactionId, "canceled")
        val end = holder.settled()
        assertTrue(end is PaymentRejected)
        assertEquals("topup", (end as PaymentRejected).payment.planId)
    }

    @Test
    fun aPaidTopUpSucceeds() = runTest {
        val holder = holder()
        val draft = holder.topUp("250")
        standIn.server.setPaymentStatus(draft.transactionId, "PAID")
        assertTrue(holder.settled() is PaymentSucceeded)
    }

    @Test
    fun anUnknownPaymentStopsTheWatch() = runTest {
        val holder = holder()
        holder.watch(app.billing.MobilePendingPayment("nope", "1m", 199, null), force = true)
        val end = holder.settled()
        assertEquals("NOT_FOUND", (end as PaymentRejected).code)
        assertEquals(1, checks.get())
    }

    @Test
    fun rateLimitingWaitsSeventyFiveSeconds() = runTest {
        val times = mutableListOf<Long>()
        val checker = PaymentStatusChecker { id ->
            times += testScheduler.currentTime
            if (times.size == 1) throw SubscriptionException("RATE_LIMITED", "slow down")
            app.billing.MobilePaymentSyncResult(id, "PAID", "PAID", true, true)
        }
        val holder = ConnectionHolder(context, backgroundScope, null, standIn.api, checker, clock = { testScheduler.currentTime })
        holder.watch(app.billing.MobilePendingPayment("t1", "1m", 199, null))
        assertTrue(holder.settled() is PaymentSucceeded)
        assertEquals(listOf(10_000L, 85_000L), times)
    }

    @Test
    fun anEmptyOrNonNumericTopUpIsRefused() = runTest {
        val holder = holder()
        for (text in listOf("", "  ", "abc", "12.5", null)) {
            try {
                holder.topUp(text)
                fail("top-up of '$text' was sent")
            } catch (e: SubscriptionException) {
                assertEquals("INVALID_AMOUNT", e.code)
            }
        }
        assertEquals(NoPayment, holder.state.value)
        assertEquals(0, checks.get())
    }

    @Test
    fun theScheduleFollowsTheWatcher() {
        assertEquals(10_000L, PaymentPolling.nextDelayMs(39_999L))
        assertEquals(65_000L, PaymentPolling.nextDelayMs(40_000L))
        assertEquals(15 * 60_000L, PaymentPolling.timeoutMs(null))
        assertEquals(15 * 60_000L, PaymentPolling.timeoutMs("00:00:00"))
        assertEquals(20 * 60_000L, PaymentPolling.timeoutMs("00:30:00"))
        assertEquals(3_723_000L, PaymentPolling.timeoutMs("01:02:03").let { PaymentPolling.parseExpiresIn("01:02:03")!! })
        assertEquals(null, PaymentPolling.parseExpiresIn("00:60:00"))
        assertEquals(true, PaymentPolling.outcome(" paid "))
        assertEquals(false, PaymentPolling.outcome("Cancelled"))
        assertEquals(null, PaymentPolling.outcome("PENDING"))
    }
}
