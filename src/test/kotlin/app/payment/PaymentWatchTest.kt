/*
 * Drives MainViewModel's payment flows end to end against a StandInServer started in a temporary
 * folder, with an account signed in through the payment API before each test. Setup points
 * ApiEndpoint.baseUrl at the server and verifies the mailed code. It then builds the view model
 * and starts two collectors in its scope: one copies errorReporter messages into a list, the other
 * keeps uiStateFlow collected. Each test starts a payment, changes its status on the server or
 * advances the main looper's clock, and polls with await until a message or state appears.
 * Teardown stops the server, resets the base URL and closes the database.
 */
package app.payment

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.subscription.ApiEndpoint
import app.ui.database
import app.ui.paymentApi
import app.ui3.MainViewModel
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// A plan payment made through the view model is watched by RetryCoroutine
// (ConnectionWatchTask) at the stand-in, which keeps it unpaid unless the test marks it.
@RunWith(RobolectricTestRunner::class)
class PaymentWatchTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var viewModel: MainViewModel
    /**
     * Filled by the errorReporter collector started in start and searched with `in` by the tests;
     * the top-up amount test clears it between attempts so an earlier message cannot satisfy a
     * later wait.
     */
    private val messages = Collections.synchronizedList(mutableListOf<String>())

    @Before fun start() {
        server = StandInServer(tmp.root).start()
        ApiEndpoint.baseUrl = server.apiBaseUrl
        val api = app.container.paymentApi
        runBlocking {
            api.requestEmailCode("user@example.com")
            // The `!!` fails setup at once if the server holds no code for the address that was
            // just sent.
            api.verifyEmailCode("user@example.com", server.codeFor("user@example.com")!!)
        }
        viewModel = MainViewModel(app)
        viewModel.viewModelScope.launch { viewModel.errorReporter.collect { messages += it } }
        // Keeps one subscriber on uiStateFlow for the whole test, while the tests read its current
        // value directly.
        viewModel.viewModelScope.launch { viewModel.uiStateFlow.collect {} }
    }

    @After fun stop() {
        server.stop()
        // The base URL is global, so it is reset after the server stops; otherwise later tests
        // would still point at the stopped server.
        ApiEndpoint.baseUrl = ApiEndpoint.PLACEHOLDER
        app.container.database.close()
    }

    @Test
    fun aPlanPaidAtTheStandInIsReportedAfterTheFirstInterval() {
        viewModel.createPlanPayment("1m", " ")
        // await returns the first non-null activePayment, and the next assertion checks that the
        // payment still counts as loading at that point.
        val draft = await { viewModel.uiStateFlow.value.activePayment }
        assertTrue(viewModel.uiStateFlow.value.paymentLoading)
        // Only the server's record changes here; the view model learns of it at its next check,
        // which the looper clock has to reach.
        server.setPaymentStatus(draft.transactionId, "PAID")

        // Unforced, the first check waits 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await { messages.takeIf { app.getString(R.string.payment_succeeded) in it } }
        // Waits until paymentLoading turns false, then expects the finished watch to have cleared
        // activePayment.
        val state = await { viewModel.uiStateFlow.value.takeIf { !it.paymentLoading } }
        assertNull(state.activePayment)
    }

    @Test
    fun anUnknownPaymentStopsTheWatch() {
        // Passes an id the server does not know; unlike the other tests, no clock advance is
        // needed before payment_failed is reported.
        viewModel.connectToProfile("nope", true)
        await { messages.takeIf { app.getString(R.string.payment_failed) in it } }
        // takeIf yields false only once loading has ended and null before that, so await keeps
        // polling; the assertEquals then just confirms the false.
        assertEquals(false, await { viewModel.uiStateFlow.value.paymentLoading.takeIf { v -> !v } })
    }

    // Top-up: created and polled while unpaid until the payment's expiresIn (the stand-in gives
    // 15 min) has passed on the looper's clock.
    @Test
    fun anUnpaidTopUpIsPolledUntilTheTimeout() {
        viewModel.createTopupPayment("500")
        // The text "500" becomes an amountRub of 500 on the created payment.
        assertEquals(500, await { viewModel.uiStateFlow.value.activePayment }.amountRub)
        // Under Robolectric, SystemClock follows the main looper's clock, which idleFor advances;
        // it does not follow wall time.
        val start = SystemClock.elapsedRealtime()
        // Each pass advances the looper by 10 s, so reaching 15 min takes about 90 passes (90 × 10
        // s = 900 s). With one 20 ms sleep per pass, that is roughly 2 s of wall time, well inside
        // the 60 s deadline.
        await(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            messages.takeIf { app.getString(R.string.payment_timed_out) in it }
        }
        // 15 * 60_000L = 900 000 ms: the timeout message must not appear before the payment's 15
        // minutes have passed on the looper clock.
        assertTrue(SystemClock.elapsedRealtime() - start >= 15 * 60_000L)
        // paymentChecks counts status requests at the server; at least three are expected within
        // those 15 minutes.
        assertTrue(server.paymentChecks.get() >= 3)
        assertEquals(false, await { viewModel.uiStateFlow.value.paymentLoading.takeIf { v -> !v } })
    }

    @Test
    fun aFailureStatusEndsTheWatchAsFailed() {
        viewModel.createPlanPayment("1m", "")
        // The status is set to FAILED before the first check, so the first check already sees the
        // failure.
        server.setPaymentStatus(await { viewModel.uiStateFlow.value.activePayment }.transactionId, "FAILED")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await { messages.takeIf { app.getString(R.string.payment_failed) in it } }
        assertNull(await { viewModel.uiStateFlow.value.takeIf { !it.paymentLoading } }.activePayment)
    }

    @Test
    fun anEmptyOrNonNumericTopUpAmountIsRefused() {
        // The expected refusal text is the topup_limits string with 100 and 100 000 filled in; the
        // same text is awaited for both inputs.
        val limits = app.getString(R.string.topup_limits, 100, 100_000)
        for (text in listOf("", "12a")) {
            messages.clear()
            viewModel.createTopupPayment(text)
            await { messages.takeIf { limits in it } }
        }
        // paymentIds stays empty, so neither refused amount created a payment on the server.
        assertTrue(server.paymentIds.isEmpty())
    }

    /**
     * Polls value until it returns non-null and hands that back. Between polls it runs the main
     * looper's pending tasks without moving its clock, then sleeps 20 ms. The deadline is
     * wall-clock time, checked after each poll, and when it passes the test fails with an
     * IllegalStateException that shows the current UI state and all messages. The value lambda may
     * itself advance the clock, as the top-up test does.
     */
    private fun <T : Any> await(seconds: Long = 10, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not reached: ${viewModel.uiStateFlow.value} $messages" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
