/*
 * Runs as a WorkManager job that refreshes every subscription when auto-sync is enabled and then
 * clears expired profiles. An IOException from the update asks for a retry, other errors fail the
 * run, and a disabled setting ends it as success.
 */
package com.dorrevo.vpnclient.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.flow.first
import app.ui.ServiceContainer
import app.ui.autoSyncPreferences
import app.ui.cleanUp
import app.ui.expiredProfilesCleaner
import app.ui.subscriptionManager
import java.io.IOException

public class AutoSyncWorker(
  appContext: Context,
  params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
  public override suspend fun doWork(): ListenableWorker.Result {
    // Assumes the application object is VpnClientApplication.
    val container: ServiceContainer = (applicationContext as VpnClientApplication).container

    // first() reads the current settings once and stops collecting.
    val settings = container.autoSyncPreferences().settings.first()
    if (!settings.enabled) {
      return ListenableWorker.Result.success()
    }

    val result = container.subscriptionManager().updateAllSubscriptions()
    val error = result.exceptionOrNull()
    if (error != null) {
      // Network problems are retried later; anything else fails the run.
      return if (error is IOException) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
    }
    result.getOrThrow()

    // Reached only after the subscription update succeeded.
    container.expiredProfilesCleaner().cleanUp()
    return ListenableWorker.Result.success()
  }
}
