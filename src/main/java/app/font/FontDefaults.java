package app.font;

import app.platform.EnumEntries;
import app.state.ObjectHolder;

public abstract class FontDefaults {
    /**
     * Shared by every FontLoader, so all loaders read and fill one cache.
     */
    public static final ObjectHolder cache = new ObjectHolder(6);

    static {
        // Created only for the side effects of its construction
        new EnumEntries();
    }
}
