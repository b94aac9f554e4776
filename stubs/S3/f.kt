// Stand-in for kotlin.jvm.functions.Function3 under its minified name (an interface extending it, for Java implementers).
@file:Suppress("ClassName")

package S3

interface f : (Any?, Any?, Any?) -> Any?
