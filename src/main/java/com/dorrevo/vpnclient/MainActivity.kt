/*
 * Hosts the VPN client's Compose screen and keeps a Messenger link to AppVpnService while the
 * activity is visible. onStart binds the status service and starts the status monitor, and onStop
 * sends code 2, unbinds, clears the messenger and stops the monitor. Launch and new intents are
 * pushed into the intents flow for the UI to collect. onResume sends code 3, refreshes profiles
 * and resumes an update that was waiting for install permission.
 */
package com.dorrevo.vpnclient

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import codec.LinkCodec
import com.journeyapps.barcodescanner.ScanOptions
import com.dorrevo.vpnclient.qr.PortraitCaptureActivity
import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.ServiceMessageHandler
import main.StatusServiceConnection
import scan.ImportEvent
import scan.ScannedImportEvent
import scan.TextImportEvent
import update.AndroidPlatformServices
import app.update.UpdateNeedsPermission
import app.ui.statusMonitor
import app.config3.start
import app.config3.stop
import viewmodel.MainViewModel

class MainActivity : ComponentActivity() {

    /**
     * Set outside this class; while it is null, sendMessageToService sends nothing. Cleared on a
     * failed send and in onStop.
     */
    var serviceMessenger: Messenger? = null
    /**
     * Keeps bindVpnStatusService from binding twice and tells onStop whether there is a binding to
     * undo.
     */
    var serviceBound = false

    val viewModel: MainViewModel by viewModels()

    /** The newest launch or deep-link intent (VpnContent collects it). */
    val intents = MutableStateFlow<Intent?>(null)

    // The link DeepLinkHandler has taken; kept apart from intents, whose change restarts the
    // handler's effect and would cancel the snackbar it shows.
    val pendingDeepLink = MutableStateFlow<Intent?>(null)

    /**
     * Attached as replyTo on every outgoing message so the service can answer through
     * ServiceMessageHandler.
     */
    val replyMessenger = Messenger(
        ServiceMessageHandler(this)
    )

    val serviceConnection = StatusServiceConnection(this)

    /**
     * Text and scanned imports both carry their text; any other event type yields null.
     */
    fun importText(event: ImportEvent): String? =
        when (event) {
            is TextImportEvent -> event.text
            is ScannedImportEvent -> event.text
            else -> null
        }

    /**
     * Limits the scanner to QR codes in the portrait capture activity, with orientation locked, no
     * beep and no saved barcode image.
     */
    fun buildScanOptions(): ScanOptions {
        val options = ScanOptions()
        options.setCaptureActivity(PortraitCaptureActivity::class.java)
        options.setDesiredBarcodeFormats("QR_CODE")
        options.setPrompt(getString(R.string.scan_qr_prompt))
        options.setBeepEnabled(false)
        options.setBarcodeImageEnabled(false)
        options.setOrientationLocked(true)
        return options
    }

    fun bindVpnStatusService() {
        if (this.serviceBound) {
            return
        }
        val bindIntent = Intent(this, AppVpnService::class.java).apply {
            action = "com.dorrevo.vpnclient.BIND_VPN_STATUS"
        }
        // bindService's boolean result is stored as is, so a false return leaves serviceBound
        // false without the fallback below, which runs only when the call throws.
        val bindResult = runCatching {
            this.serviceBound = bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        if (bindResult.exceptionOrNull() != null) {
            this.serviceBound = false
            // Binding failed: ask the service to push its status instead.
            runCatching {
                Intent(this, AppVpnService::class.java).apply {
                    action = "com.dorrevo.vpnclient.SYNC_STATUS"
                }.also { intent ->
                    startService(intent)
                }
            }
            // Runs even if the SYNC_STATUS start also failed, so the view model never assumes a
            // live connection here.
            viewModel.serviceDisconnected()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge()
        intents.value = intent
        setContent {
            MainScreen(this)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, and the new value wakes collectors of intents.
        setIntent(intent)
        intents.value = intent
    }

    public override fun onResume() {
        super.onResume()
        // Skipped silently when no messenger is set yet.
        sendMessageToService(3)
        viewModel.refreshProfiles()
        val updates = viewModel.updateManager
        val state = updates.state.value
        // Only an update held for permission is retried, and only once the package manager reports
        // that this app may request package installs.
        if (state is UpdateNeedsPermission &&
            (updates.platformServices as AndroidPlatformServices).context.packageManager.canRequestPackageInstalls()
        ) {
            updates.installUpdate(state.update)
        }
    }

    public override fun onStart() {
        super.onStart()
        bindVpnStatusService()
        viewModel.container.statusMonitor.start()
    }

    public override fun onStop() {
        // Code 2 is sent before unbinding while the messenger is still usable. Unbind errors are
        // ignored, and the state is reset so the next onStart binds again.
        if (this.serviceBound) {
            sendMessageToService(2)
            runCatching {
                unbindService(this.serviceConnection)
            }
            this.serviceMessenger = null
            this.serviceBound = false
        }
        // Stops the monitor whether or not a binding existed.
        viewModel.container.statusMonitor.stop()
        super.onStop()
    }

    fun sendMessageToService(what: Int) {
        val messenger = this.serviceMessenger ?: return
        val message = Message.obtain(null, what).apply {
            replyTo = this@MainActivity.replyMessenger
        }
        runCatching {
            messenger.send(message)
        }.onFailure {
            this.serviceMessenger = null
            viewModel.serviceDisconnected()
        }
    }

    companion object {
        const val ZERO_CODE = 0

        /**
         * Reads the config URL from the first path segment or the "url" query parameter,
         * then decodes it [decodeDepth] more times. Returns null if any step fails or the result is blank.
         */
        @JvmStatic
        fun parseConfigUrl(uri: Uri, decodeDepth: Int): String? {
            // The first path segment wins over the url query parameter. For a URI whose path is
            // /abc, raw is "abc". With neither present, the result is null.
            val raw = uri.pathSegments.getOrNull(0)
                ?: uri.getQueryParameter("url")
                ?: return null
            var url = Uri.decode(raw).trim()
            // Each round runs LinkCodec.decodeOrNull on the trimmed previous result, and any null
            // aborts. With decodeDepth 0, "abc" is returned after URI-decoding alone.
            for (i in 0 until decodeDepth) {
                val decoded = LinkCodec.decodeOrNull(url) ?: return null
                url = decoded.trim()
            }
            return if (!url.isBlank()) url else null
        }
    }
}
