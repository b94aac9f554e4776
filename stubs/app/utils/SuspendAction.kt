// Stands in for kotlin.jvm.functions.Function2, (Any?, Any?) -> Any?.
package app.utils

typealias SuspendAction = (Any?, Any?) -> Any?
