// Stand-in for kotlin.jvm.functions.Function0 under an invented name (an interface extending it, for Java implementers).
package S3

interface VoidCallback : () -> Any?
