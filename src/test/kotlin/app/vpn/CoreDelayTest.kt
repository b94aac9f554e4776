package app.vpn

import java.net.ServerSocket
import libv2ray.Libv2ray
import libv2ray.CoreController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

// Delay through the stand-in core: a real TCP connection to the config's proxy outbound.
class CoreDelayTest {
    private fun runningCore(port: Int): CoreController =
        Libv2ray.newCoreController(NoopCallbackHandler.INSTANCE).also { it.startLoop(coreConfig("127.0.0.1", port), 0) }

    @Test
    fun listeningServerGivesADelay() {
        ServerSocket(0).use { server ->
            val core = runningCore(server.localPort)
            try {
                assertTrue(core.measureDelay("https://www.gstatic.com/generate_204") > 0)
                assertTrue(CoreProbe().probe(runtimeConfig(coreConfig("127.0.0.1", server.localPort)), core))
                assertTrue(Libv2ray.measureOutboundDelay(coreConfig("127.0.0.1", server.localPort), "") > 0)
            } finally {
                core.stopLoop()
            }
        }
    }

    @Test
    fun closedPortIsAFailure() {
        val port = ServerSocket(0).use { it.localPort }
        val core = runningCore(port)
        try {
            try {
                core.measureDelay("https://www.gstatic.com/generate_204")
                fail("a closed port must not give a delay")
            } catch (expected: Exception) {
            }
            assertFalse(CoreProbe().probe(runtimeConfig(coreConfig("127.0.0.1", port)), core))
        } finally {
            core.stopLoop()
        }
    }
}
