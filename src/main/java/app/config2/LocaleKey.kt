package app.config2

import java.util.Locale

/**
 * Wraps a [Locale] so that it is compared, hashed and printed by its
 * language tag ([Locale.toLanguageTag]).
 */
class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleKey) {
            return false
        }
        if (this === other) {
            return true
        }
        // Two locales with equal language tags are equal even as distinct instances, and hashCode
        // below uses the same tag so hashed collections stay consistent.
        return this.locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
