// Stand-in for an outline class: the hash step of a data class's hashCode, and two Compose outlines (Updater.set tail, remembered interaction source).
package q;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class a_2 {
    /** (hash + hash of value) * multiplier, as a data class combines one long field. */
    public static int b(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** The tail of Updater.set(int): composer.updateRememberedValue(hash); composer.apply(hash, block). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void j(int hash, Composer composer, int value, Function2 block) {
        composer.updateRememberedValue(hash);
        composer.apply(value, block);
    }

    /** A new MutableInteractionSource, remembered in the composer. */
    public static MutableInteractionSource h(Composer composer) {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        composer.updateRememberedValue(source);
        return source;
    }
}
