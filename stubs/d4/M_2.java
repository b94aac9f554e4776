// Stand-in for kotlinx.coroutines.Dispatchers; only the member used: a = the Default dispatcher.
package d4;

import k4.e_2;

public final class M_2 {
    public static final e_2 a = new e_2();

    private M_2() {
    }
}
