// Stand-in for a library match-state object that is not identified; only the flags it carries.
package matching

class MatchState {
    var flags: Int = 0
}
