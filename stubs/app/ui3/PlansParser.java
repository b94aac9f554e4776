// Stand-in for app.ui3.PlansParser, an R8-merged class; only its composable-singleton field content, which the callers read at class init and never use.
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;

public final class PlansParser {
    private PlansParser() {
    }

    /** An empty composable lambda. */
    public static final ComposableLambda content =
            ComposableLambdaKt.composableLambdaInstance(-1, false, (kotlin.jvm.functions.Function2<Object, Object, Object>) (composer, changed) -> Unit.INSTANCE);
}
