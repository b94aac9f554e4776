// Stand-in for androidx.compose.ui.graphics.Canvas (an interface extending the real one, for a Java
// caller): u(dx, dy) = translate(dx, dy).
package i0;

import androidx.compose.ui.graphics.Canvas;

public interface q_2 extends Canvas {
    default void u(float dx, float dy) {
        translate(dx, dy);
    }
}
