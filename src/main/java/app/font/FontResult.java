package app.font;

import app.observe.MutableState;

import android.graphics.Typeface;

public final class FontResult implements MutableState {
    public final Object typeface;
    public final boolean loaded;

    /**
     * Every result built here is marked loaded, so FontLoader may cache it.
     */
    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.loaded = true;
    }

    @Override
    public final Object getValue() {
        return this.typeface;
    }
}
