/*
 * Compares a text range against a fixed literal, and returns that literal as its text and in its
 * description.
 */
package app.parse

import android.text.TextUtils
import format.Collector
import matching.MatchState
import matching.Matcher

class LiteralMatcher(val literal: String, val kind: Int) : Element, Collector, Matcher {
    override fun resolve(): Any = this

    override fun matches(text: CharSequence, start: Int, end: Int, state: MatchState): Boolean {
        val substring = text.subSequence(start, end)
        // Returns true when the range differs; on equal text it returns false after the flag
        // update, and bits above the third are cleared, so 0b1011 becomes 0b0111.
        if (!TextUtils.equals(substring, literal)) return true

        // Keep the two low flag bits and set the third one
        state.flags = (state.flags and 0b11) or 0b100
        return false
    }

    override fun describe(): String = "expected '$literal'"

    override fun collect(visitor: Visitor): Unit = Unit

    override fun text(): String = literal

    /**
     * Kind 2, set by the one-argument constructor, falls to the default form.
     */
    override fun toString(): String = when (kind) {
        1 -> "<$literal>"
        4 -> "Phase('$literal')"
        else -> super.toString()
    }

    constructor(literal: String) : this(literal, 2)
}
