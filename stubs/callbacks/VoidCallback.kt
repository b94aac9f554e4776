// Stands in for kotlin.jvm.functions.Function0 (an interface, so that Java can implement it).
package callbacks

interface VoidCallback : () -> Any?
