/*
 * Class loading sets the default index to zero and passes two fixed tag arrays to E3.k_2.o0,
 * discarding both results.
 */
package app.config3;

public abstract class AdCategories {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        E3.k_2.o0(new String[]{"private", "ru"});
        E3.k_2.o0(new String[]{"category-ads-all", "category-ads", "category-ru"});
    }
}
