// Stand-in for okhttp3.ResponseBody.
package bodies;

import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Unlike okhttp3.ResponseBody, it has no close().
 */
public final class HttpBody {
    private final ResponseBody body;

    public HttpBody(ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public BufferedSource source() {
        return body.source();
    }
}
