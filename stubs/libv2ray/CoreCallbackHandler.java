// Stand-in for libv2ray.CoreCallbackHandler of the Xray core library (libv2ray.aar, AndroidLibXrayLite): the callbacks the core makes into the app.
package libv2ray;

public interface CoreCallbackHandler {
    /** Called once the core has started. */
    long startup();

    /** Called when the core has stopped. */
    long shutdown();

    /** A status line from the core. */
    long onEmitStatus(long code, String message);
}
