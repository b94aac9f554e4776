// Stand-in for kotlin.jvm.functions.Function1 under an invented name (an interface extending it, for Java implementers).
package S3

interface OneArgAction : (Any?) -> Any?
