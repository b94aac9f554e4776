package com.dorrevo.vpnclient.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * VpnService.Builder under Robolectric: the real addAddress/addRoute/addDnsServer parse with an
 * Android-only InetAddress method addAllowed/DisallowedApplication ask the system's package service, and establish() asks the system's connectivity service, neither of
 * which exists on the JVM. This records what the service asked for and hands out a file descriptor
 * (of a temporary file) as the TUN interface.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnServiceBuilder {
    @RealObject
    private lateinit var realBuilder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder {
        addresses += "$address/$prefixLength"
        return realBuilder
    }

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder {
        routes += "$address/$prefixLength"
        return realBuilder
    }

    /** The real ones ask the system's package service, which Robolectric does not have. */
    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder {
        allowedApps += packageName
        return realBuilder
    }

    @Implementation
    fun addDisallowedApplication(packageName: String): VpnService.Builder {
        disallowedApps += packageName
        return realBuilder
    }

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = realBuilder

    @Implementation
    fun establish(): ParcelFileDescriptor {
        establishCount++
        val file = File.createTempFile("tun", null).apply { deleteOnExit() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    }

    companion object {
        val addresses = mutableListOf<String>()
        val routes = mutableListOf<String>()
        val allowedApps = mutableListOf<String>()
        val disallowedApps = mutableListOf<String>()
        var establishCount = 0

        fun reset() {
            allowedApps.clear()
            disallowedApps.clear()
            addresses.clear()
            routes.clear()
            establishCount = 0
        }
    }
}
