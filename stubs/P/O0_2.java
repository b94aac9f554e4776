// Stand-in for androidx.compose.runtime.State (an interface extending the real one, for a Java
// implementer).
package P;

import androidx.compose.runtime.State;

public interface O0_2 extends State<Object> {
}
