/*
 * Orders ServerHostPin objects by resolvedAtMillis, largest first, so a sorted list starts with
 * the most recently resolved pin.
 */
package app.subscription;

import app.config3.ServerHostPin;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ServerHostPinNewestFirstComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Passing obj2 first reverses ascending order, so a pin resolved at 200 sorts before one
        // resolved at 100.
        return ComparisonsKt.compareValues(((ServerHostPin) obj2).getResolvedAtMillis(), ((ServerHostPin) obj).getResolvedAtMillis());
    }
}
