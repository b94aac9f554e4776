// Stand-in for libv2ray.Libv2ray of the Xray core library (libv2ray.aar, AndroidLibXrayLite): the static entry points, done in plain Java without the Go core.
package libv2ray;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Libv2ray {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static volatile String envPath;
    private static volatile int memoryLimitMb;

    private Libv2ray() {
    }

    /**
     * The key is ignored and the path only stored; the library sets both into the core's
     * environment.
     */
    public static void initCoreEnv(String path, String xudpBaseKey) {
        envPath = path;
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }

    public static void setCoreMemoryLimitMB(int mb) {
        memoryLimitMb = Math.max(0, mb);
    }

    public static String memStatsJSON() {
        Runtime rt = Runtime.getRuntime();
        long used = rt.totalMemory() - rt.freeMemory();
        return "{\"heapAlloc\":" + used + ",\"sys\":" + rt.totalMemory() + ",\"goroutines\":0}";
    }

    public static void forceFreeOSMemory() {
        System.gc();
    }

    /** Delay of the config's first proxy outbound, measured without a running core. */
    public static long measureOutboundDelay(String configJson, String url) throws Exception {
        CoreController.checkConfig(configJson);
        return connectDelay(configJson);
    }

    public static String checkVersionX() {
        return "Lib v0 (stand-in), Xray-core stand-in";
    }

    /**
     * Both delay calls come here and ignore their url: the result is a bare TCP connect time to
     * the server, at least 1 ms, where the library requests the url through a started core.
     */
    static long connectDelay(String configJson) throws Exception {
        JSONObject server = firstProxyServer(new JSONObject(configJson));
        if (server == null) {
            throw new IllegalArgumentException("no proxy outbound with a server");
        }
        String host = server.getString("address");
        int port = server.getInt("port");
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        }
        return Math.max(1L, (System.nanoTime() - start) / 1_000_000L);
    }

    /** The address/port entry of the outbound tagged "proxy", else of the first one that has one. */
    private static JSONObject firstProxyServer(JSONObject root) {
        JSONArray outbounds = root.optJSONArray("outbounds");
        if (outbounds == null) {
            return null;
        }
        JSONObject fallback = null;
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            JSONObject server = outbound == null ? null : serverOf(outbound);
            if (server == null) {
                continue;
            }
            if ("proxy".equals(outbound.optString("tag"))) {
                return server;
            }
            if (fallback == null) {
                fallback = server;
            }
        }
        return fallback;
    }

    private static JSONObject serverOf(JSONObject outbound) {
        JSONObject settings = outbound.optJSONObject("settings");
        if (settings == null) {
            return null;
        }
        for (String key : new String[]{"vnext", "servers"}) {
            JSONArray list = settings.optJSONArray(key);
            JSONObject first = list == null ? null : list.optJSONObject(0);
            if (first != null && first.has("address") && first.has("port")) {
                return first;
            }
        }
        if (settings.has("address") && settings.has("port")) {
            return settings;
        }
        return null;
    }
}
