// Stand-in for kotlin.jvm.functions.Function1 under its minified name (an interface extending it, for Java implementers).
@file:Suppress("ClassName")

package S3

interface c_2 : (Any?) -> Any?
