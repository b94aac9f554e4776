// Stand-in for androidx.compose.material3.SnackbarHostKt: SnackbarHost with explicit composer.
package L;

import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class Q0_2 {
    private Q0_2() {
    }

    /** SnackbarHost(hostState, modifier, snackbar) with (composer, changed, default). */
    public static void h(SnackbarHostState hostState, Modifier modifier,
            Function3<? super SnackbarData, ? super Composer, ? super Integer, Unit> snackbar, Composer composer, int changed,
            int defaults) {
        SnackbarHostKt.SnackbarHost(hostState, modifier, snackbar, composer, changed, defaults);
    }
}
