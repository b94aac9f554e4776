// Stand-in for androidx.compose.material3.IconKt: Icon(ImageVector, ...) with a packed tint and explicit composer.
package L;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class h0_2 {
    private h0_2() {
    }

    private static final MethodHandle ICON;

    static {
        try {
            // If IconKt has no method of this JVM name, class initialization fails and every later
            // call throws NoClassDefFoundError.
            ICON = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.material3.IconKt"),
                    "Icon-ww6aTOc",
                    MethodType.methodType(void.class, ImageVector.class, String.class, Modifier.class, long.class,
                            Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Icon(imageVector, contentDescription, modifier, tint) with (composer, changed, default). */
    public static void a(ImageVector icon, String contentDescription, Modifier modifier, long tint, Composer composer,
            int changed, int defaults) {
        try {
            ICON.invoke(icon, contentDescription, modifier, tint, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
