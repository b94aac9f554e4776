// Stand-in for okhttp3.Response.
package http;

import bodies.HttpBody;
import java.io.Closeable;
import okhttp3.Response;

public final class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    public final HttpBody body;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.body = response.body() == null ? null : new HttpBody(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
