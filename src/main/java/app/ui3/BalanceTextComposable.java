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
        P.p_2 composer = (P.p_2) obj;
        // Skips drawing when the composer reports nothing changed.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // No grouping or decimals: a balance of 1500 shows as "1500 ₽".
            String balanceText = balance + " ₽";
            b0.q_2 modifier = androidx.compose.foundation.layout.a_2.j(b0.n_2.a, 0.0f, 10, 1);
            J0.J t = ((L.J1_2) composer.k(L.K1_2.a)).n;
            // The options pass U0.i(3) and the medium weight O0.k_2.i; the 64988 mask marks the
            // remaining options as defaults.
            L.E1_2.b(balanceText, modifier, 0L, 0L, null, O0.k_2.i, null, 0L, null, new U0.i(3),
                    0L, 0, false, 0, 0, null, t, composer, 196656, 0, 64988);
        }
        return Unit.INSTANCE;
    }
}
