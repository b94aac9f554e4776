// Stand-in for a merged static class of androidx.compose.runtime facades (Updater.set).
package P;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class d_2 {
    private d_2() {
    }

    /** Updater.set(value, block): on insert or when the value changed, remember it and apply the block to the node. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void S(Composer composer, Function2 block, Object value) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
