// Stand-in for androidx.compose.ui.text.LinkAnnotation (its constructor is not callable from Java):
// only the type app.ui2.LinkClickSpan holds.
package J0;

public abstract class l_2 {
}
