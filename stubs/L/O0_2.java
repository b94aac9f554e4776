// Stand-in for androidx.compose.material3.ProgressIndicatorKt: CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap) with packed colours, a raw dp stroke width and explicit composer.
package L;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class O0_2 {
    private O0_2() {
    }

    private static final MethodHandle INDICATOR;

    static {
        try {
            INDICATOR = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.material3.ProgressIndicatorKt"),
                    "CircularProgressIndicator-LxG7B9w",
                    MethodType.methodType(void.class, Modifier.class, long.class, float.class, long.class, int.class,
                            Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap) with (composer, changed, default);
     * colours packed, the stroke width in dp.
     */
    public static void a(Modifier modifier, long color, Number strokeWidth, long trackColor, int strokeCap,
            Composer composer, int changed, int defaults) {
        try {
            INDICATOR.invoke(modifier, color, strokeWidth.floatValue(), trackColor, strokeCap, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            // Checked throwables come back wrapped in RuntimeException, whereas a direct call
            // would pass them on unchanged.
            throw new RuntimeException(t);
        }
    }
}
