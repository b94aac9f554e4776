// Stands in for kotlin.ResultKt (the coroutine result check the decompiled suspend lambdas call).
package util;

public final class CollectAsStateHelper {
    private CollectAsStateHelper() {
    }

    /** ResultKt.throwOnFailure: rethrows when the resumed value is a failed Result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
