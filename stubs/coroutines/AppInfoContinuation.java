// Stand-in for kotlinx.coroutines.JobKt (ensureActive).
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class AppInfoContinuation {
    private AppInfoContinuation() {}

    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
