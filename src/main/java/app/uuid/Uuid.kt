package app.uuid

import E4.l_2
import a4.a_2
import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID). A UUID represents a 128-bit value.
 *
 * @param mostSignificantBits High 64 bits of this UUID as a 64-bit [Long].
 * @param leastSignificantBits Low 64 bits of this UUID as a 64-bit [Long].
 */
public class Uuid(
    mostSignificantBits: Long,
    leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {
    /**
     * High 64 bits of this UUID as a 64-bit [Long].
     */
    public val mostSignificantBits: Long
    /**
     * Low 64 bits of this UUID as a 64-bit [Long].
     */
    public val leastSignificantBits: Long

    /**
     * Instantiates a [Uuid] with the given high and low 64 bits.
     */
    init {
        this.mostSignificantBits = mostSignificantBits
        this.leastSignificantBits = leastSignificantBits
    }

    /**
     * Returns the hex string form of this UUID, with dashes between the groups.
     */
    override fun toString(): String {
        // Output is the 36-character 8-4-4-4-12 form: 32 hex digits plus four dashes at indices 8,
        // 13, 18 and 23.
        val bytes = ByteArray(36)
        l_2.r(mostSignificantBits, bytes, 0, 0, 4)
        // '-'
        bytes[8] = 45
        // The groups after the first dash are written from offsets just past each dash, so the
        // offsets and byte ranges must stay in step with the dash positions.
        l_2.r(mostSignificantBits, bytes, 9, 4, 6)
        bytes[13] = 45
        l_2.r(mostSignificantBits, bytes, 14, 6, 8)
        bytes[18] = 45
        // The fourth group starts the low 64 bits: its first two bytes give four hex digits, and
        // the remaining six bytes give the last twelve.
        l_2.r(leastSignificantBits, bytes, 19, 0, 2)
        bytes[23] = 45
        l_2.r(leastSignificantBits, bytes, 24, 2, 8)
        return String(bytes, a_2.a)
    }

    /**
     * Ordering treats each half as unsigned, so a UUID whose top bit is set sorts after one whose
     * top bit is clear, even though its Long is negative.
     */
    override fun compareTo(other: Uuid): Int =
        if (mostSignificantBits != other.mostSignificantBits) {
            java.lang.Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits)
        } else {
            java.lang.Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits)
        }

    /**
     * Return true if [other] is a [Uuid] object, with the same bits as this UUID.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is Uuid &&
            mostSignificantBits == other.mostSignificantBits &&
            leastSignificantBits == other.leastSignificantBits

    /**
     *  Returns the hash code value, consistently with [equals].
     */
    override fun hashCode(): Int {
        // Equal UUIDs always have equal bits, so this hash agrees with equals; UUIDs whose halves
        // are swapped collide.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    public companion object {
        /**
         * The nil UUID, whose bits are all zeros.
         */
        public val NIL: Uuid = Uuid(0L, 0L)
    }
}
