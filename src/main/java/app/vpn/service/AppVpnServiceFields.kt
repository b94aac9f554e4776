package app.vpn.service

import app.ui.ServiceContainer
import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.Job
import java.util.WeakHashMap

// The service's members under the names the files of this package use.

internal val AppVpnService.appContainer: ServiceContainer get() = getAppComponent()

internal val AppVpnService.underlyingNetwork get() = underlyingNetworkFlow

internal val AppVpnService.stateMutex get() = mutex

/**
 * Weak keys: a service that is no longer referenced loses its job entry. Reads and writes share
 * the map's monitor.
 */
private val recheckJobs = WeakHashMap<AppVpnService, Job?>()

/** The pending network re-check (DelayedStateCheck), one per service. */
internal var AppVpnService.networkRecheckJob: Job?
    get() = synchronized(recheckJobs) { recheckJobs[this] }
    set(value) {
        // Setting a job does not cancel the one it replaces.
        synchronized(recheckJobs) { recheckJobs[this] = value }
    }
