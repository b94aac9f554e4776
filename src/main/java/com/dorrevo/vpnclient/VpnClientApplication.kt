package com.dorrevo.vpnclient

import android.app.Application
import androidx.work.Configuration
import app.ui.AppInitJob
import app.ui.AppStartupCoroutine
import app.ui.ServiceContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the app's service container, built on first use, and runs the start-up work in onCreate.
 * WorkManager (the subscription auto-sync) is initialised on first use with the default configuration.
 */
class VpnClientApplication : Application(), Configuration.Provider {
    /**
     * Nothing is built until the first read, so the start-up jobs may be what builds it.
     */
    val appContainer: Lazy<ServiceContainer> = lazy { ServiceContainer(this) }
    val container: ServiceContainer get() = appContainer.value

    /**
     * This scope lives as long as the process. SupervisorJob keeps one failed start-up job from
     * cancelling the other.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        appScope.launch(block = AppInitJob(this, null) as suspend CoroutineScope.() -> Unit)
        // Both jobs run concurrently, and neither waits for the other to finish.
        appScope.launch(block = AppStartupCoroutine(this))
    }
}
