// Stand-in for kotlin.jvm.functions.Function2 under its minified name (an interface extending it, for Java implementers).
@file:Suppress("ClassName")

package S3

interface e_2 : (Any?, Any?) -> Any?
