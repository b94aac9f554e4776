// Stand-in for androidx.compose.ui.graphics.Shadow (a final class): only the type.
package i0;

public abstract class O_2 {
}
