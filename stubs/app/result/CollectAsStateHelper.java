// Stand-in for kotlin.ResultKt under an invented name: throwOnFailure and createFailure.
package app.result;

import kotlin.ResultKt;

public final class CollectAsStateHelper {
    private CollectAsStateHelper() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
