// Stand-in for kotlin.jvm.functions.Function2 (DownloadTask implements this name, so it is an interface extending the real one).
package functions;

import kotlin.jvm.functions.Function2;

public interface SuspendAction extends Function2<Object, Object, Object> {
}
