// Stand-in for kotlin.jvm.functions.Function2 under an invented name (an interface extending it, for Java implementers).
package S3

interface SuspendAction : (Any?, Any?) -> Any?
