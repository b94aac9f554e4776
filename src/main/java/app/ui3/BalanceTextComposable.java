/*
 * Renders a balance as one label inside Compose, or skips when Compose reports that nothing
 * changed.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that shows the amount followed by the ruble sign.
 */
public final class BalanceTextComposable implements Function2 {
    public final int balance;

    public BalanceTextComposable(int warnings) { balance = warnings; }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Low two bits equal to 2 mean no argument changed, so if the composer also allows
        // skipping, the group is skipped and the previous text stays on screen.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // For balance 150 the label reads "150 ₽", styled with labelMedium from the Typography
            // obtained through composer.consume.
            String balanceText = balance + " ₽";
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.a_2.j(b0.n_2.a, 0.0f, 10, 1);
            androidx.compose.ui.text.TextStyle t = ((androidx.compose.material3.Typography) composer.consume(L.K1_2.a)).getLabelMedium();
            L.E1_2.b(balanceText, modifier, 0L, 0L, null, O0.k_2.i, null, 0L, null, U0.i.box(3),
                    0L, 0, false, 0, 0, null, t, composer, 196656, 0, 64988);
        }
        return Unit.INSTANCE;
    }
}
