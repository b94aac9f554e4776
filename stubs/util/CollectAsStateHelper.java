// Stands in for kotlin.ResultKt (the coroutine result members the decompiled suspend lambdas call).
package util;

public final class CollectAsStateHelper {
    private CollectAsStateHelper() {
    }

    /** ResultKt.throwOnFailure: rethrows when the resumed value is a failed Result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** ResultKt.createFailure: the boxed failure value of a Result. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
