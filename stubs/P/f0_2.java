// Stand-in for androidx.compose.runtime.MutableState (an interface extending the real one, for a Java
// caller).
package P;

import androidx.compose.runtime.MutableState;

public interface f0_2 extends MutableState<Object> {
}
