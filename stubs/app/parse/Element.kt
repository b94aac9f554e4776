// Stand-in for a library interface that is not identified, the one-string matcher that
// app.parse.LiteralMatcher implements; shape taken from that implementer.
package app.parse

interface Element {
    fun resolve(): Any
}
