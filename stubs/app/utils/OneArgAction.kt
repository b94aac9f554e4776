// Stands in for kotlin.jvm.functions.Function1, (Any?) -> Any?.
package app.utils

typealias OneArgAction = (Any?) -> Any?
