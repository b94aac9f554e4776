/*
 * Holds fourteen color values stored as longs plus the isDark flag, and gives the set value
 * semantics. equals compares the colors one by one through i0.t_2.c and then the flag. hashCode
 * folds every field into one int, and toString prints each color through i0.t_2.i. All three
 * methods read every field, so a field added to the constructor must be added to each of them, or
 * equal palettes could hash differently or print incompletely.
 */
package app.ui3;

import q.ComposeUpdater;

public final class ContactDesignPalette {
    public final long cardColor;
    public final long secondaryCardColor;
    public final long textColor;
    public final long secondaryTextColor;
    public final long mutedColor;
    public final long borderColor;
    public final long primaryColor;
    public final long secondaryPrimaryColor;
    public final long primarySoftColor;
    public final long navColor;
    public final long glowColor;
    public final long goodColor;
    public final long warnColor;
    public final long badColor;
    public final boolean isDark;

    /**
     * Takes all fifteen values by position. The fourteen longs share one type, so swapped
     * arguments compile without error and only show up as wrong colors.
     */
    public ContactDesignPalette(long cardColor, long secondaryCardColor, long textColor, long secondaryTextColor, long mutedColor, long borderColor, long primaryColor, long secondaryPrimaryColor, long primarySoftColor, long navColor, long glowColor, long goodColor, long warnColor, long badColor, boolean isDark) {
        this.cardColor = cardColor;
        this.secondaryCardColor = secondaryCardColor;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
        this.mutedColor = mutedColor;
        this.borderColor = borderColor;
        this.primaryColor = primaryColor;
        this.secondaryPrimaryColor = secondaryPrimaryColor;
        this.primarySoftColor = primarySoftColor;
        this.navColor = navColor;
        this.glowColor = glowColor;
        this.goodColor = goodColor;
        this.warnColor = warnColor;
        this.badColor = badColor;
        this.isDark = isDark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this instanceof check accepts only another ContactDesignPalette.
        if (!(obj instanceof ContactDesignPalette)) {
            return false;
        }
        ContactDesignPalette other = (ContactDesignPalette) obj;
        // Checks run in declaration order and return false at the first color for which i0.t_2.c
        // returns false; isDark is compared last with ==.
        if (!i0.t_2.c(this.cardColor, other.cardColor)) {
            return false;
        }
        if (!i0.t_2.c(this.secondaryCardColor, other.secondaryCardColor)) {
            return false;
        }
        if (!i0.t_2.c(this.textColor, other.textColor)) {
            return false;
        }
        if (!i0.t_2.c(this.secondaryTextColor, other.secondaryTextColor)) {
            return false;
        }
        if (!i0.t_2.c(this.mutedColor, other.mutedColor)) {
            return false;
        }
        if (!i0.t_2.c(this.borderColor, other.borderColor)) {
            return false;
        }
        if (!i0.t_2.c(this.primaryColor, other.primaryColor)) {
            return false;
        }
        if (!i0.t_2.c(this.secondaryPrimaryColor, other.secondaryPrimaryColor)) {
            return false;
        }
        if (!i0.t_2.c(this.primarySoftColor, other.primarySoftColor)) {
            return false;
        }
        if (!i0.t_2.c(this.navColor, other.navColor)) {
            return false;
        }
        if (!i0.t_2.c(this.glowColor, other.glowColor)) {
            return false;
        }
        if (!i0.t_2.c(this.goodColor, other.goodColor)) {
            return false;
        }
        if (!i0.t_2.c(this.warnColor, other.warnColor)) {
            return false;
        }
        if (!i0.t_2.c(this.badColor, other.badColor)) {
            return false;
        }
        return this.isDark == other.isDark;
    }

    @Override
    public final int hashCode() {
        // The first color's hash, multiplied by 31, seeds the chain.
        int hashLong = Long.hashCode(this.cardColor) * 31;
        // The nesting runs from secondaryCardColor innermost to badColor outermost. Each step
        // passes the running value, 31 and the next color to ComposeUpdater.combineHash, and the
        // Boolean hash of isDark is added to the final result. Every field that equals compares
        // feeds in here, so equal palettes give equal hashes.
        return Boolean.hashCode(this.isDark) + ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(ComposeUpdater.combineHash(hashLong, 31, this.secondaryCardColor), 31, this.textColor), 31, this.secondaryTextColor), 31, this.mutedColor), 31, this.borderColor), 31, this.primaryColor), 31, this.secondaryPrimaryColor), 31, this.primarySoftColor), 31, this.navColor), 31, this.glowColor), 31, this.goodColor), 31, this.warnColor), 31, this.badColor);
    }

    @Override
    public final String toString() {
        // Every color is turned into text by i0.t_2.i before concatenation.
        String cardStr = i0.t_2.i(this.cardColor);
        String card2Str = i0.t_2.i(this.secondaryCardColor);
        String textStr = i0.t_2.i(this.textColor);
        String text2Str = i0.t_2.i(this.secondaryTextColor);
        String mutedStr = i0.t_2.i(this.mutedColor);
        String borderStr = i0.t_2.i(this.borderColor);
        String primaryStr = i0.t_2.i(this.primaryColor);
        String primary2Str = i0.t_2.i(this.secondaryPrimaryColor);
        String primarySoftStr = i0.t_2.i(this.primarySoftColor);
        String navStr = i0.t_2.i(this.navColor);
        String glowStr = i0.t_2.i(this.glowColor);
        String goodStr = i0.t_2.i(this.goodColor);
        String warnStr = i0.t_2.i(this.warnColor);
        String badStr = i0.t_2.i(this.badColor);

        // Labels are shorter than field names: secondaryCardColor prints as card2,
        // secondaryTextColor as text2, secondaryPrimaryColor as primary2, and the rest drop the
        // Color suffix, as cardColor prints as card.
        return "ContactDesignPalette(card=" + cardStr + ", card2=" + card2Str + ", text=" + textStr + ", text2=" + text2Str + ", muted=" + mutedStr + ", border=" + borderStr + ", primary=" + primaryStr + ", primary2=" + primary2Str + ", primarySoft=" + primarySoftStr + ", nav=" + navStr + ", glow=" + glowStr + ", good=" + goodStr + ", warn=" + warnStr + ", bad=" + badStr + ", isDark=" + this.isDark + ")";
    }
}
