// Stand-in for E4.CollectAsStateHelper, an invented name for kotlin.ResultKt (checkResult = throwOnFailure).
package E4;

public final class CollectAsStateHelper {
    private CollectAsStateHelper() {
    }

    /** ResultKt.throwOnFailure: rethrows a failed resume result. */
    public static void checkResult(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
