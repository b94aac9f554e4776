// Stand-in for a library text-matcher interface that is not identified; shape taken from its one
// implementer, app.parse.LiteralMatcher.
package matching

interface Matcher {
    /** Returns true when the range does not match (the implementer's convention). */
    fun matches(text: CharSequence, start: Int, end: Int, state: MatchState): Boolean

    fun describe(): String
}
