// Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader (internal): a = the Main dispatcher.
package i4;

import e4.d_2;

public final class m_2 {
    public static final d_2 a = new d_2();

    private m_2() {
    }
}
