// Stand-in for a library interface that is not identified (notes: R8 merged several one-string
// classes into app.parse.LiteralMatcher); shape taken from that implementer.
package app.parse

interface Element {
    fun resolve(): Any
}
