package app.font;

import app.common.HashCombiner;

import app.math.NumberUtils;

public final class FontWeightInterceptor implements ResolveInterceptor {
    public final int fontWeightAdjustment;

    public FontWeightInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final FontWeight interceptFontWeight(FontWeight fontWeight) {
        // Zero and Integer.MAX_VALUE both mean no adjustment, so the same weight object is
        // returned unchanged.
        if (this.fontWeightAdjustment != 0 && this.fontWeightAdjustment != Integer.MAX_VALUE) {
            // The sum is clamped to 1..1000; for example weight 900 with adjustment 300 gives
            // 1000, and 100 with -300 gives 1.
            return new FontWeight(NumberUtils.clamp(fontWeight.weight + this.fontWeightAdjustment, 1, 1000));
        }
        return fontWeight;
    }

    /**
     * Equality rests only on the adjustment, matching hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontWeightInterceptor)) {
            return false;
        }
        return this.fontWeightAdjustment == ((FontWeightInterceptor) obj).fontWeightAdjustment;
    }

    public final int hashCode() {
        return Integer.hashCode(this.fontWeightAdjustment);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment=");
        return HashCombiner.appendAndClose(sb, this.fontWeightAdjustment, ')');
    }
}
