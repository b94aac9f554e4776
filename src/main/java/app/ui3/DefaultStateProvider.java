/*
 * Every call to invoke builds the value for its kind anew, so two calls never share a state
 * holder, list, map or client. Kind 14 returns the shared Unit instance, and kinds 17 to 21 return
 * descriptors owned by the serializer.
 */
package app.ui3;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Supplies the initial value chosen by kind: cases 0 to 12 wrap a default in mutableStateOf with the structural equality policy,
 * later cases build plain objects, and any kind above 23 falls back to a new empty list.
 */
public final class DefaultStateProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;

    /**
     * kind is fixed at construction, so one instance always returns values of the same shape.
     */
    public DefaultStateProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        switch (i) {
            case 0:
                // Kinds 0 and 1 both start on the HOME tab, and kinds 2 to 6 all start false.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(MainTab.HOME, P.S_2.i);
            case 1:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(MainTab.HOME, P.S_2.i);
            case 2:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, P.S_2.i);
            case 3:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, P.S_2.i);
            case 4:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, P.S_2.i);
            case 5:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, P.S_2.i);
            case 6:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, P.S_2.i);
            case 7:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(SettingsSection.ROOT, P.S_2.i);
            case 8:
                // Kinds 8 to 11 start with text values, such as "1000" held as a String rather
                // than a parsed number.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("1m", P.S_2.i);
            case 9:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("plan", P.S_2.i);
            case 10:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", P.S_2.i);
            case 11:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("1000", P.S_2.i);
            case 12:
                // Kind 12 holds null until something writes it, so readers of that state must
                // handle a missing value.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, P.S_2.i);
            case 13:
                // Returns null, so this kind has no initial value.
                return null;
            case 14:
                // Kind 14 returns the single Unit instance rather than a new object.
                return kotlin.Unit.INSTANCE;
            case 15:
                // Ktor's Attributes(true) asks for a concurrent attribute map.
                return io.ktor.util.AttributesJvmKt.Attributes(true);
            case 16:
                // Each call builds a separate OkHttpClient with default settings, so a caller that
                // invokes this repeatedly gets separate clients.
                return new okhttp3.OkHttpClient.Builder().build();
            case 17:
                // Kinds 17 to 21 map to element indexes 0 to 4 of the JsonElement descriptor, so
                // getElementDescriptor throws if that descriptor has fewer than five elements.
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(0);
            case 18:
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(1);
            case 19:
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);
            case 20:
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(3);
            case 21:
                return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(4);
            case 22:
                return new LinkedHashMap();
            case 23:
                return new ArrayList();
            default:
                // Any kind outside 0 to 23, negatives included, also gets a new empty ArrayList.
                return new ArrayList();
        }
    }
}
