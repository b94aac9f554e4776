// Stand-in for androidx.compose.ui.graphics.drawscope.DrawStyle (not subclassable from Java): only
// the type.
package k0;

public abstract class e_2 {
}
