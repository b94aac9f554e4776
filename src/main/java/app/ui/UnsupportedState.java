/*
 * Singleton ScreenState with value semantics: any two UnsupportedState objects are equal, share a
 * fixed hash code and print as "Unsupported".
 */
package app.ui;

public final class UnsupportedState implements ScreenState {
    public static final UnsupportedState INSTANCE = new UnsupportedState();

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof UnsupportedState) && true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -286150897;
    }

    @Override
    public final String toString() {
        return "Unsupported";
    }
}
