// Stand-in for kotlinx.coroutines.CoroutineScope (DownloadTask casts its receiver to this name, so it is an interface extending the real one).
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface CoroutineScopeHolder extends CoroutineScope {
    /** The scope's context (CoroutineScope.getCoroutineContext). */
    default CoroutineContext context() {
        return getCoroutineContext();
    }
}
