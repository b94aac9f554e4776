// Stand-in for androidx.compose.ui.text.style.TextDecoration (a final class): only the type.
package U0;

public abstract class j_2 {
}
