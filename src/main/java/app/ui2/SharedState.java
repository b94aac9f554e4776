/*
 * At class load, builds one shared holder whose d comes from q() when w1.j_2.c() is true and is
 * null otherwise.
 */
package app.ui2;

import A4.o_2;

public final class SharedState {
    public static final o_2 holder;

    static {
        final o_2 valueHolder = new o_2();
        valueHolder.d = w1.j_2.c() ? valueHolder.q() : null;
        holder = valueHolder;
    }
}
