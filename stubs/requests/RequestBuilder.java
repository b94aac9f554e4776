// Stand-in for okhttp3.Request.Builder.
package requests;

import holders.AppContextHolder;
import okhttp3.Request;

public final class RequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    /**
     * Wraps the Request in AppContextHolder; okhttp's build returns the Request itself.
     */
    public AppContextHolder build() {
        return new AppContextHolder(builder.build());
    }
}
