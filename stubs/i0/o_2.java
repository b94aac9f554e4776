// Stand-in for androidx.compose.ui.graphics.Brush (not subclassable from Java): only the type.
package i0;

public abstract class o_2 {
}
