// Stand-in for kotlin.text.Charsets; only the member used: a = Charsets.UTF_8.
package a4;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;

    private a_2() {
    }
}
