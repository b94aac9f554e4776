// Stand-in for okhttp3.Request, as DownloadTask builds it (other things share this name).
package holders;

import okhttp3.Request;

public final class AppContextHolder {
    public final Request request;

    public AppContextHolder(Request request) {
        this.request = request;
    }
}
