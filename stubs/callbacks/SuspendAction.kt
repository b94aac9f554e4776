// Stands in for kotlin.jvm.functions.Function2 (an interface, so that the decompiled suspend lambdas can implement it).
package callbacks

interface SuspendAction : (Any?, Any?) -> Any?
