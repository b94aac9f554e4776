// Stand-in for a library visitor type that is not identified; app.parse.LiteralMatcher only names it
// as the parameter of Collector.collect.
package app.parse

interface Visitor
