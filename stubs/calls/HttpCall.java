// Stand-in for okhttp3.internal.connection.RealCall (OkHttpClient.newCall).
package calls;

import holders.AppContextHolder;
import http.HttpResponse;
import java.io.IOException;
import okhttp3.OkHttpClient;

public final class HttpCall {
    private final OkHttpClient client;
    private final AppContextHolder request;

    /**
     * forWebSocket is ignored, unlike RealCall, which keeps it.
     */
    public HttpCall(OkHttpClient client, AppContextHolder request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(client.newCall(request.request).execute());
    }
}
