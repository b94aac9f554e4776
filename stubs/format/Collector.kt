// Stand-in for a library interface that is not identified; shape taken from its one implementer,
// app.parse.LiteralMatcher.
package format

import app.parse.Visitor

interface Collector {
    fun collect(visitor: Visitor)

    fun text(): String
}
