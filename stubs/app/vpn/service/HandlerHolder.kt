// Stand-in for kotlinx.coroutines.android.HandlerContext (internal) under an invented name: the
// dispatcher whose delayed resume is cancelled with handler.removeCallbacks(block).
package app.vpn.service

import android.os.Handler

interface HandlerHolder {
    val handler: Handler
}
