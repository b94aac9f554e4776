/*
 * Exposes a list that E4.l_2.z builds from one region name.
 */
package app.config3;

import java.util.List;

public abstract class RegionFilters {
    public static final List<String> regions = E4.l_2.z("россия");
}
