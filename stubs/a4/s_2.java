// Stand-in for kotlin.text.StringsKt's number conversions (b0 = toIntOrNull).
package a4;

import kotlin.text.StringsKt;

public final class s_2 {
    private s_2() {}

    public static Integer b0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
