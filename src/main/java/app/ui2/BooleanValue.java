/*
 * A fixed boolean exposed as the value of O0_2, boxed on each read.
 */
package app.ui2;

import P.O0_2;

public final class BooleanValue implements O0_2 {
    public final boolean value;

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
