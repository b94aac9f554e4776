// Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt under its short name: rememberComposableLambda.
package X;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class g_2 {
    private g_2() {
    }

    /** rememberComposableLambda(key, tracked = true, block) with changed 6. */
    public static ComposableLambda b(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 6);
    }
}
