package app.vpn

import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import app.billing.TunnelSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import connection.ConnectOutcome
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The engine runs a config through the stand-in core (stubs/libv2ray) with a test double of the service.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class XrayVpnEngineTest {
    /**
     * Open so that one test can subclass it and watch stopVpn. The counters let tests assert how
     * often the engine opened, closed and stopped the tunnel.
     */
    private open class FakeService : VpnServiceHost {
        override val tunnelLock = Any()
        override val tunnelInterface: ParcelFileDescriptor? = null
        val statusTexts = mutableListOf<String>()
        var establishCount = 0
        var closeCount = 0
        var stopCount = 0

        /**
         * The count rises before a set failure is thrown, so a failed attempt still counts.
         */
        override fun establishTunnel(settings: TunnelSettings): Int {
            establishCount++
            // A failure set by a test is thrown once.
            establishFailure?.let { establishFailure = null; throw it }
            // The stand-in core reads no packets, so any descriptor number does.
            return 100 + establishCount
        }

        override fun updateStatus(text: String) {
            statusTexts += text
        }

        override fun stopVpn() {
            stopCount++
        }

        var establishFailure: Throwable? = null
        var lockHeldAtStop: Boolean? = null

        override fun closeTunnel() {
            closeCount++
        }
    }

    private lateinit var engine: XrayVpnEngine
    /**
     * JUnit makes a new instance for each test, so the counters start at zero every time.
     */
    private val service = FakeService()

    @Before
    fun setUp() {
        engine = XrayVpnEngine(ApplicationProvider.getApplicationContext())
    }

    /**
     * Stops the engine so that a reconnect left pending by a test does not keep running after it.
     */
    @After
    fun tearDown() = runBlocking { engine.stop() }

    @Test
    fun startReachesConnectedAndStopEndsDisconnected() = runBlocking {
        // The timeout stops a start that never returns from hanging the suite.
        withTimeout(10_000) { engine.start(runtimeConfig(coreConfig("127.0.0.1", 443)), service) }

        assertEquals(Connected("p1", "Berlin"), engine.state.value)
        assertEquals(ConnectOutcome.Connected, resolveConnectOutcome(engine.state.value, "p1"))
        assertTrue(engine.core!!.isRunning)
        assertEquals(1, service.establishCount)
        assertTrue(service.statusTexts.last().contains("Berlin"))

        // Kept before stop so that this core's own state can still be checked afterwards.
        val core = engine.core!!
        withTimeout(10_000) { engine.stop() }
        assertEquals(Disconnected, engine.state.value)
        assertTrue(!core.isRunning)
        assertEquals(1, service.closeCount)
        assertEquals(null, engine.vpnService)
    }

    @Test
    fun aConfigTheCoreRejectsLeavesARetryScheduledNotAFailure() = runBlocking {
        // An empty outbound list makes the start fail at the core, not at the tunnel.
        withTimeout(10_000) { engine.start(runtimeConfig("{\"outbounds\":[]}"), service) }

        // Not terminal: the engine stays Starting with a reconnect pending, which the service
        // must not read as a failure.
        assertTrue(engine.state.value is Starting)
        assertTrue(engine.reconnectJob?.isActive == true)
        assertEquals(ConnectOutcome.Cancelled, resolveConnectOutcome(engine.state.value, "p1"))
        // The retry fails the same way and schedules the next one.
        withTimeout(5_000) { while (engine.reconnectAttempt < 2) kotlinx.coroutines.delay(50) }
        assertTrue(engine.state.value is Starting && engine.reconnectJob?.isActive == true)
    }

    @Test
    fun aTerminalFailureUnderTheKillSwitchKeepsTheTunnelAndReconnects() = runBlocking {
        // The defaults with only the kill switch turned on.
        val config = app.config3.RuntimeVpnConfig("p1", "Berlin", coreConfig("127.0.0.1", 443), tunnelSettings().copy(killSwitchEnabled = true))
        withTimeout(10_000) { engine.start(config, service) }
        // The restart cannot make its tunnel (permission gone); recovery makes a blocking one.
        service.establishFailure = VpnPermissionException("VPN permission missing")
        withTimeout(10_000) { engine.restart() }
        assertTrue(engine.state.value is ErrorState && engine.restartPending)
        withTimeout(10_000) { while (engine.state.value !is Connected) kotlinx.coroutines.delay(50) }
        // Four tunnels: the start, the failed restart, the blocking one from recovery, and the
        // reconnect's. The service is never stopped.
        assertEquals(listOf(4, 0), listOf(service.establishCount, service.stopCount))
    }

    @Test
    fun aTerminalFailureStopsTheServiceOutsideTheEngineLock() = runBlocking {
        // Records whether lifecycleMutex is locked at the moment the engine calls stopVpn.
        val host = object : FakeService() {
            override fun stopVpn() {
                super.stopVpn()
                // A service that stops the engine from here must not find the engine's lock held.
                lockHeldAtStop = engine.lifecycleMutex.isLocked
            }
        }
        host.establishFailure = VpnPermissionException("VPN permission missing")
        withTimeout(10_000) { engine.start(runtimeConfig(coreConfig("127.0.0.1", 443)), host) }

        assertEquals(ErrorState("VPN permission missing"), engine.state.value)
        assertEquals(1, host.stopCount)
        // False rather than null shows that stopVpn ran and found the lock free.
        assertEquals(false, host.lockHeldAtStop)
    }

    @Test
    fun aCoreThatExitsOnItsOwnIsReconnected() = runBlocking {
        withTimeout(10_000) { engine.start(runtimeConfig(coreConfig("127.0.0.1", 443)), service) }
        // Kept so that the replacement core can be told apart from it by identity.
        val first = engine.core!!

        // The core stops without the engine asking: its shutdown callback schedules a reconnect.
        first.stopLoop()
        withTimeout(10_000) {
            while (engine.core === first || engine.state.value !is Connected) kotlinx.coroutines.delay(50)
        }
        // Generation 2 means one start plus one reconnect.
        assertEquals(2L, engine.generation)
        assertTrue(engine.core!!.isRunning)
        assertEquals(2, service.establishCount)
    }

    @Test
    fun aFailedHealthProbeReconnects() = runBlocking {
        // 3.5 s after connecting, the health probe (ProbeDelayJob) measures through the running
        // core; a server that refuses the connection fails it and the engine reconnects.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        withTimeout(10_000) { engine.start(runtimeConfig(coreConfig("127.0.0.1", closedPort)), service) }
        // 15 s covers the 3.5 s probe delay plus a full reconnect.
        withTimeout(15_000) {
            while (engine.generation < 2L || engine.state.value !is Connected) kotlinx.coroutines.delay(100)
        }
        assertEquals(2, service.establishCount)
    }
}
