// Stand-in for kotlin.jvm.functions.Function0 under its minified name (an interface extending it, for Java implementers).
@file:Suppress("ClassName")

package S3

interface a_2 : () -> Any?
