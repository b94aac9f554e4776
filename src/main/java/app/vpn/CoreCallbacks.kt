package app.vpn

import libv2ray.CoreCallbackHandler

/** Callbacks for a throw-away core (delay tests): none. */
object CoreCallbacks {
    /**
     * Every read returns the same shared no-op instance.
     */
    val handler: CoreCallbackHandler get() = NoopCallbackHandler.INSTANCE
}
