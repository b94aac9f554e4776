// Stand-in for androidx.work.Logger; only the member used: tag(name) = Logger.tagWithPrefix(name).
package work;

import androidx.work.Logger;

public final class ApiException {
    private ApiException() {
    }

    public static String tag(String name) {
        return Logger.tagWithPrefix(name);
    }
}
