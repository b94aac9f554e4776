// Stand-in for libv2ray.CoreController of the Xray core library (libv2ray.aar, AndroidLibXrayLite): checks the config, keeps the running state, calls the callbacks, measures delay by a TCP connection to the first proxy outbound and reports zero traffic. It moves no packets.
package libv2ray;


import org.json.JSONArray;
import org.json.JSONObject;

public final class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean running;
    private volatile String configJson;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    /** Starts the "core" with a config; the TUN fd stays owned by the caller. */
    public void startLoop(String configJson, int tunFd) throws Exception {
        synchronized (this) {
            if (running) {
                throw new IllegalStateException("core already running");
            }
            checkConfig(configJson);
            this.configJson = configJson;
            running = true;
        }
        if (handler != null) {
            // The tun fd is only echoed in the status; no packets are read.
            handler.onEmitStatus(0L, "started, tun fd " + tunFd);
            handler.startup();
        }
    }

    public void stopLoop() throws Exception {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
        }
        if (handler != null) {
            handler.onEmitStatus(0L, "stopped");
            handler.shutdown();
        }
    }

    public boolean getIsRunning() {
        return running;
    }

    public void setIsRunning(boolean value) {
        running = value;
    }

    /** Delay in ms of a TCP connect to the first proxy outbound of the running config. */
    public long measureDelay(String url) throws Exception {
        String config = configJson;
        if (!running || config == null) {
            throw new IllegalStateException("core not running");
        }
        // The url is never used: this stub times a TCP connect instead of a request through the
        // core.
        return Libv2ray.connectDelay(config);
    }

    /** "tag,direction,value;..." for the proxy outbounds; the stand-in moves no traffic, so all zero. */
    public String queryAllOutboundTrafficStats() {
        String config = configJson;
        if (config == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        try {
            JSONArray outbounds = new JSONObject(config).getJSONArray("outbounds");
            for (int i = 0; i < outbounds.length(); i++) {
                String tag = outbounds.getJSONObject(i).optString("tag", "");
                if (tag.equals("proxy") || tag.startsWith("auto-proxy-")) {
                    if (out.length() > 0) {
                        out.append(';');
                    }
                    out.append(tag).append(",uplink,0;").append(tag).append(",downlink,0");
                }
            }
        } catch (Exception e) {
            return "";
        }
        return out.toString();
    }

    /** Fork-specific hook of the real core; nothing to install here. */
    public void installNovaStatusBridge() {
    }

    static void checkConfig(String configJson) throws Exception {
        if (configJson == null || configJson.trim().isEmpty()) {
            throw new IllegalArgumentException("empty config");
        }
        JSONObject root = new JSONObject(configJson);
        if (!root.has("inbounds") || !(root.get("inbounds") instanceof JSONArray)) {
            throw new IllegalArgumentException("config has no inbounds array");
        }
        if (!root.has("outbounds") || !(root.get("outbounds") instanceof JSONArray)
                || root.getJSONArray("outbounds").length() == 0) {
            throw new IllegalArgumentException("config has no outbounds");
        }
    }
}
