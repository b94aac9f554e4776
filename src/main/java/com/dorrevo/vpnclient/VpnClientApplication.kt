package com.dorrevo.vpnclient

import android.app.Application
import app.ui.AppInitJob
import app.ui.AppStartupCoroutine
import app.ui.ServiceContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the app's service container, built on first use, and runs the start-up work in onCreate.
 */
class VpnClientApplication : Application() {
    val appContainer: Lazy<ServiceContainer> = lazy { ServiceContainer(this) }
    val container: ServiceContainer get() = appContainer.value

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        appScope.launch(block = AppInitJob(this, null) as suspend CoroutineScope.() -> Unit)
        appScope.launch(block = AppStartupCoroutine(this))
    }
}
