/*
 * Exercises UpdateManager with AndroidPlatformServices against the update that StandInApi
 * announces from the apk folder written in setup. That folder holds a 300 000-byte random APK and
 * a properties file with versionCode 2 and versionName 1.1. download returns the final state while
 * the state flow reports progress along the way. installUpdate stops at UpdateNeedsPermission
 * until installs are allowed, then opens a package installer session. handle decides from its time
 * arguments and the mandatory flag whether to prompt. All manager work runs on a SupervisorJob
 * scope over Dispatchers.Default, and teardown cancels that scope before stopping the server.
 */
package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.update.UpdateDownloading
import app.update.UpdateFailed
import app.update.UpdateManager
import app.update.UpdateNeedsPermission
import app.update.UpdateReadyToInstall
import app.update.UpdateState
import java.io.File
import java.util.Collections
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import update.AndroidPlatformServices

// The update the stand-in announces is downloaded (resuming a part file), checked against its
// SHA-256, and handed to the installer once installs are allowed; a wrong checksum is refused.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUpdateTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: StandInApi
    /**
     * The fixed seed 7 produces the same APK bytes on every run.
     */
    private val apkBytes = Random(7).nextBytes(300_000)
    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before fun start() {
        File(tmp.root, "apk").mkdirs()
        File(tmp.root, "apk/app.apk").writeBytes(apkBytes)
        // versionCode 2 becomes update.versionCode, and the download file names use it as
        // "update-2".
        File(tmp.root, "apk/app.properties").writeText("versionCode=2\nversionName=1.1\n")
        standIn = StandInApi(context, tmp.root)
    }

    @After fun stop() {
        scope.cancel()
        standIn.stop()
    }

    @Test
    fun anUpdateIsFoundDownloadedVerifiedAndInstalled() = runBlocking {
        // Sent versionCode 1 is lower than the announced 2, so the response includes an update.
        val update = standIn.api.fetchAppInfo(mapOf("versionCode" to "1", "empty" to " ")).update
        assertNotNull(update)
        assertEquals(2L, update!!.versionCode)
        assertEquals(apkBytes.size.toLong(), update.apkSize)
        assertTrue(update.apkUrl.startsWith("https://"))

        val platform = AndroidPlatformServices(context)
        val manager = UpdateManager(platform, scope, OkHttpClient())
        // A part file left by an earlier attempt: the download goes on from its end.
        val part = File(platform.apkDirectory(), "update-2.apk.part")
        // The part file holds the first 100 000 bytes of the APK.
        part.writeBytes(apkBytes.copyOf(100_000))
        val seen = Collections.synchronizedList(mutableListOf<UpdateState>())
        val watcher = scope.launch { manager.state.collect { seen += it } }

        val end = manager.download(update)
        // The collector is cancelled before seen is read, so the list no longer grows during the
        // checks.
        watcher.cancel()
        assertTrue(end is UpdateReadyToInstall)
        assertArrayEquals(apkBytes, (end as UpdateReadyToInstall).apk.readBytes())
        // After a successful download the part file is gone and only the finished APK remains.
        assertFalse(part.exists())
        val progress = seen.filterIsInstance<UpdateDownloading>().filter { it.downloadedBytes > 0 }
        // Every non-zero progress value is above 100 000, which shows the count started from the
        // part file's length instead of from zero.
        assertTrue(progress.isNotEmpty() && progress.all { it.downloadedBytes > 100_000 })

        // Installing waits for the permission, then goes to the system installer.
        manager.installUpdate(update)
        // Installs are not yet allowed, so the first call stops at UpdateNeedsPermission for this
        // update.
        assertEquals(UpdateNeedsPermission(update), manager.state.value)
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        manager.installUpdate(update)
        assertTrue(manager.state.value is UpdateReadyToInstall)
        // Once installs are allowed, the second call opens exactly one package installer session.
        assertEquals(1, context.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun aNewerUpdateIsOfferedOncePerDayUnlessMandatory() = runBlocking {
        val platform = AndroidPlatformServices(context)
        val manager = UpdateManager(platform, scope, OkHttpClient())
        // The query requestFor builds carries platform=android, and that same map is sent to
        // fetchAppInfo.
        val query = manager.requestFor(null)
        assertEquals("android", query["platform"])
        val update = standIn.api.fetchAppInfo(query).update!!
        var prompts = 0
        val day = UpdateManager.PROMPT_INTERVAL_MS

        // With the time arguments ten PROMPT_INTERVAL_MS apart (0 and 10 × interval), the callback
        // runs once and the state becomes UpdateAvailable.
        manager.handle(update, 0L, 10 * day, { prompts++ })
        assertEquals(1, prompts)
        assertTrue(manager.state.value is app.update.UpdateAvailable)
        manager.dismiss()
        // After dismiss, with only 1 000 ms between the time arguments, the callback does not run
        // and the state is UpdateIdle.
        manager.handle(update, 10 * day, 10 * day + 1_000, { prompts++ })
        assertEquals(1, prompts)
        assertEquals(app.update.UpdateIdle, manager.state.value)
        // The same 1 000 ms gap still prompts when the update is marked mandatory, so prompts goes
        // from 1 to 2.
        manager.handle(update.copy(mandatory = true), 10 * day, 10 * day + 1_000, { prompts++ })
        assertEquals(2, prompts)
        // Not newer than the installed build: nothing is offered.
        manager.handle(update.copy(versionCode = platform.installedVersionCode), 0L, 10 * day, { prompts++ })
        assertEquals(2, prompts)
        assertEquals(app.update.UpdateIdle, manager.state.value)
    }

    @Test
    fun aWrongChecksumIsRefused() = runBlocking {
        // Adds an apkSha256 of 64 hex characters that the test expects not to match the served
        // bytes.
        File(tmp.root, "apk/app.properties").appendText("apkSha256=" + "ab".repeat(32) + "\n")
        val update = standIn.api.fetchAppInfo(emptyMap()).update!!
        val platform = AndroidPlatformServices(context)
        val manager = UpdateManager(platform, scope, OkHttpClient())

        val end = manager.download(update)
        assertTrue(end is UpdateFailed)
        // After a failed check, no finished update-2.apk file is left in the APK directory.
        assertFalse(File(platform.apkDirectory(), "update-2.apk").exists())
        manager.installUpdate(update)
        // Because the download failed, installUpdate reaches neither the ready state nor the
        // permission state.
        assertFalse(manager.state.value is UpdateReadyToInstall || manager.state.value is UpdateNeedsPermission)
    }
}
