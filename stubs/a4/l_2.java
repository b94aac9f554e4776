// Stand-in for kotlin.text.StringsKt (n0 = isBlank, w0 = removeSurrounding, L0 = trim).
package a4;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {}

    public static boolean n0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String w0(String text, CharSequence prefix, CharSequence suffix) {
        return StringsKt.removeSurrounding(text, prefix, suffix);
    }

    public static CharSequence L0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
