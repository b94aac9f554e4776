// Stands in for kotlin.jvm.functions.Function1 (an interface, so that Java can implement it).
package callbacks

interface OneArgAction : (Any?) -> Any?
