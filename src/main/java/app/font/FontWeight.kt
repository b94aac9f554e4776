/*
 * A comparable font thickness value restricted to 1 through 1000, with named constants for common
 * weights. Equality, hashing and ordering all use only the numeric weight.
 */
package app.font

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // For example, FontWeight(0) and FontWeight(1001) throw IllegalArgumentException, while 1
        // and 1000 are accepted.
        require(1 <= weight && weight < 1001) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Orders weights numerically, so Bold (700) compares greater than Normal (400).
     */
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        if (weight != other.weight) return false

        return true
    }

    /**
     * Returns the weight itself, which stays consistent with equals comparing only the weight.
     */
    override fun hashCode(): Int {
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        val Normal = FontWeight(400)
        /**
         * Medium, thicker than [Normal]
         */
        val Medium = FontWeight(500)
        /**
         * Semi Bold, thicker than [Medium]
         */
        val SemiBold = FontWeight(600)
        /**
         * Semi Bold, thicker than [Medium]
         */
        val DemiBold = SemiBold
        /**
         * Bold, thicker than [SemiBold]
         */
        val Bold = FontWeight(700)
        /**
         * Extra Bold, thicker than [Bold]
         */
        val ExtraBold = FontWeight(800)

        /**
         * Holds nine weights from 100 to 900 in ascending steps of 100, and DemiBold is the same
         * object as SemiBold.
         */
        internal val values = listOf(FontWeight(100), FontWeight(200), FontWeight(300), Normal, Medium, DemiBold, Bold, ExtraBold, FontWeight(900))
    }
}
