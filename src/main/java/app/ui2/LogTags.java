package app.ui2;

public abstract class LogTags {
    public static final e4.d_2 shared;

    static {
        // Read first so that its holder is initialized before the shared value.
        k4.e_2 defaultValue = d4.M_2.a;
        // The read just above runs first, so its holder class is initialized before this field is
        // assigned.
        shared = i4.m_2.a;
    }
}
