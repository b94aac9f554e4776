package main

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import com.dorrevo.vpnclient.MainActivity

/**
 * MainActivity's connection to the VPN service's status channel. Once bound it registers the
 * activity's reply messenger (what 1), so the service answers at once and on every change.
 */
class StatusServiceConnection(val activity: MainActivity) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // With a null binder no messenger is set and nothing is registered.
        if (binder == null) return
        val messenger = Messenger(binder)
        activity.serviceMessenger = messenger
        val message = Message.obtain(null, 1).apply { replyTo = activity.replyMessenger }
        // send throws when the service process has died. The activity then treats the service as
        // disconnected but keeps the binding flag.
        runCatching { messenger.send(message) }.onFailure {
            activity.serviceMessenger = null
            activity.viewModel.serviceDisconnected()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        activity.serviceMessenger = null
        // Only here is the bound flag cleared.
        activity.serviceBound = false
        activity.viewModel.serviceDisconnected()
    }
}
