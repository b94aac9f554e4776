// Stand-in for kotlin.jvm.functions.Function2 under an invented name (an interface extending it, for Java implementers).
package app.functions

interface BinaryCallback : (Any?, Any?) -> Any?
