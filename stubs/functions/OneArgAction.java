// Stand-in for kotlin.jvm.functions.Function1 (a Java caller casts to this name, so it is an
// interface extending the real one rather than a typealias).
package functions;

import kotlin.jvm.functions.Function1;

public interface OneArgAction extends Function1<Object, Object> {
}
